/*
 * Returns the puzzle manager for a date, which defaults to today.
 */
package de.raltatia.whatsinthefoto.daily

import de.raltatia.whatsinthefoto.entity.manager.PuzzleManagerBase

import org.threeten.bp.LocalDate

interface DailyPuzzleProvider {

    fun daily(isTutorial: Boolean, dailyDate: LocalDate = LocalDate.now()): PuzzleManagerBase

    class Fake : DailyPuzzleProvider {

        val dailies = mutableMapOf<LocalDate, PuzzleManagerBase>()

        /**
         * The fake returns only what tests put into dailies. It ignores isTutorial and throws
         * IllegalStateException for a date with no entry.
         */
        override fun daily(isTutorial: Boolean, dailyDate: LocalDate): PuzzleManagerBase {
            return dailies[dailyDate] ?: throw IllegalStateException("no daily for $dailyDate")
        }

    }

}
