package de.raltatia.whatsinthefoto.util.time

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/** Date helpers of the alarm schedulers. */
object Dates {

  /** The timestamp of the given day at [hour] o'clock sharp. */
  @JvmStatic
  fun getTimestampFromDayAtHour(day: Date, hour: Int): Long = GregorianCalendar.getInstance().apply {
    time = day
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
  }.timeInMillis

  @JvmStatic
  fun secondsUntilMidnight(): Long = Time.secondsUntilMidnight()
}
