/*
 * Converts between epoch milliseconds, LocalDate values and yyyy-MM-dd strings, using one zone for
 * both formatting and parsing.
 */
package de.raltatia.whatsinthefoto.util.time

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

object FourpicsDateString {
  /**
   * This is read once when the object initialises, so a later change of the device's zone is not
   * seen.
   */
  private val zoneId: ZoneId = ZoneId.systemDefault()
  private val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(zoneId)

  fun fromMillis(millis: Long): String {
    val instant = Instant.ofEpochMilli(millis)
    val datetime = instant.atZone(zoneId)
    return datetime.toLocalDate().format(formatter)
  }

  fun fromLocalDate(localDate: LocalDate): String = localDate.format(formatter)

  fun today(): String = LocalDate.now().format(formatter)

  fun todayPlus1Month(): String = LocalDate.now().plusMonths(1).format(formatter)

  /**
   * The time of day is lost, so fromMillis followed by toMillis rounds down to local midnight.
   */
  fun toMillis(formattedDate: String): Long = toLocalDate(formattedDate).atStartOfDay(zoneId).toInstant().toEpochMilli()

  /**
   * LocalDate.parse throws DateTimeParseException when the text does not match yyyy-MM-dd.
   */
  fun toLocalDate(formattedDate: String): LocalDate = LocalDate.parse(formattedDate, formatter)
}
