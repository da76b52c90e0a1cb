/*
 * Picks the daily puzzle manager for a date. When a tutorial is requested and the injected flag is
 * set, it first swaps the current event's first daily into that date.
 */
package de.raltatia.whatsinthefoto.daily

import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManagerBase
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.remote.config.AbTestFirstDailyPuzzle
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import org.threeten.bp.LocalDate

class DailyPuzzleProviderImpl @Inject constructor(
        private val database: DatabaseAdapter,
        private val eventAdapter: EventAdapter,
        private val dailyPuzzleDatabase: SwappableDailyPuzzleDatabase,
        private val fileAccess: FileAccess,
        @AbTestFirstDailyPuzzle private val swapFirstDailyPuzzle: Boolean
) : DailyPuzzleProvider {

    /**
     * The swap runs before the database lookup below, so the lookup always happens after any swap.
     */
    override fun daily(isTutorial: Boolean, dailyDate: LocalDate): PuzzleManagerBase {
        if (isTutorial && swapFirstDailyPuzzle) {
            swapFirstDaily(dailyDate)
        }

        // Only a tutorial request with the flag off gets the dedicated tutorial puzzle. Every
        // other case is looked up in the database by date.
        return if (isTutorial && !swapFirstDailyPuzzle) DailyPuzzleManager(
                dailyPuzzle = database.tutorialDailyPuzzle(),
                fileAccess = fileAccess
        )
        else database.dailyPuzzleManager(dailyDate)
    }

    private fun swapFirstDaily(dailyDate: LocalDate) {
        // runBlocking blocks the calling thread until the suspending call returns. If there is no
        // current event, nothing is swapped.
        val currentEvent = runBlocking { eventAdapter.currentEvent() }
        // The event's start date string is converted to a LocalDate and passed as swap's second
        // argument.
        currentEvent?.let { dailyPuzzleDatabase.swap(dailyDate, FourpicsDateString.toLocalDate(it.startDate)) }
    }
}
