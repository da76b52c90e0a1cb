/*
 * Static wrappers for Java around FourpicsDateString that give day strings for today, a later day
 * or a given date, and parse them back to a Date.
 */
package de.raltatia.whatsinthefoto.util.time

import org.threeten.bp.LocalDate
import java.util.Date

/** The "yyyy-MM-dd" day strings that identify daily puzzles and events (Java callers; see [FourpicsDateString]). */
object BonusDateIdentifier {

  @JvmStatic
  fun createForToday(): String = FourpicsDateString.today()

  @JvmStatic
  fun createForTodayPlus(days: Int): String = FourpicsDateString.fromLocalDate(LocalDate.now().plusDays(days.toLong()))

  @JvmStatic
  fun createForTodayPlus1Month(): String = FourpicsDateString.todayPlus1Month()

  @JvmStatic
  fun createForDate(date: Date): String = FourpicsDateString.fromMillis(date.time)

  @JvmStatic
  fun parse(date: String): Date = Date(FourpicsDateString.toMillis(date))

  /**
   * Plain string comparison, inclusive at both ends; it orders by date only while every string
   * keeps the same zero-padded day format.
   */
  @JvmStatic
  fun isDateBetween(date: String, start: String, end: String): Boolean = date >= start && date <= end
}
