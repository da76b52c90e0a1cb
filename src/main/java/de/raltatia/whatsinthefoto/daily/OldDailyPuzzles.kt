/*
 * Declares one lookup returning the daily puzzles judged older than a given date, with the
 * ordering rule left to implementations.
 */
package de.raltatia.whatsinthefoto.daily

import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import org.threeten.bp.LocalDate

interface OldDailyPuzzles {

    fun olderThan(date: LocalDate): List<DailyPuzzle>

}
