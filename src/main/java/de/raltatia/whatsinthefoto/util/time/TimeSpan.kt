package de.raltatia.whatsinthefoto.util.time

import java.util.Date
import java.util.concurrent.TimeUnit

/** A span of time in milliseconds, e.g. the time left until a date. */
class TimeSpan private constructor(private val millis: Long) {

  fun toDuration(unit: TimeUnit): Long = unit.convert(millis, TimeUnit.MILLISECONDS)

  /** The span that ends [amount] [unit]s earlier. */
  fun before(amount: Int, unit: TimeUnit) = TimeSpan(millis - unit.toMillis(amount.toLong()))

  /** The span left after [amount] [unit]s have passed. */
  fun after(amount: Int, unit: TimeUnit) = TimeSpan(millis - unit.toMillis(amount.toLong()))

  /** Formats the span as a time of day, e.g. "HH:mm:ss". */
  fun format(pattern: String): String = org.threeten.bp.format.DateTimeFormatter.ofPattern(pattern).formatUnixMillis(millis)

  companion object {
    @JvmStatic
    fun until(date: Date) = TimeSpan(date.time - System.currentTimeMillis())

    @JvmStatic
    fun fromDuration(amount: Long, unit: TimeUnit) = TimeSpan(unit.toMillis(amount))
  }
}
