/*
 * Manages one dated daily puzzle, reporting a coin reward of 16 and building DailyPuzzleMetadata.
 * isOfToday parses the puzzle's date string through FourpicsDateString and compares it with
 * today's date from the given Clock.
 */
package de.raltatia.whatsinthefoto.entity.manager

import de.raltatia.whatsinthefoto.daily.DailyPuzzleMetadata
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.io.PuzzleMetadata
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import org.threeten.bp.Clock
import org.threeten.bp.LocalDate

class DailyPuzzleManager (
        private val dailyPuzzle: DailyPuzzle?,
        fileAccess: FileAccess) : PuzzleManagerBase(dailyPuzzle, fileAccess) {

    /**
     * Throws if the manager was built with a null puzzle, as do isOfToday and
     * createPuzzleMetadata.
     */
    val date: String
        get() = dailyPuzzle!!.date

    override val coinsReward: Int
        get() = COINS_REWARD

    fun isOfToday(clock: Clock): Boolean {
        // The tutorial date counts as today and is checked first, so it is never handed to the
        // date parser.
        return date == TUTORIAL_DATE ||
                FourpicsDateString.toLocalDate(date) == LocalDate.now(clock)
    }

    override fun createPuzzleMetadata(): PuzzleMetadata {
        return DailyPuzzleMetadata(dailyPuzzle!!)
    }


    companion object {
        const val TUTORIAL_DATE = "ZZZZ-ZZ-ZZ"
        const val MINIMUM_LEVEL_FOR_DAILY_PUZZLE = 10
        const val COINS_REWARD = 16
    }
}
