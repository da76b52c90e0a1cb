/*
 * Provides the bonus daily details for DailyPuzzleCleanupBase. It finds stored bonus puzzles older
 * than a date by converting the date with FourpicsDateString and querying
 * BonusDailyPuzzleDatabase. It also creates a BonusDailyPuzzleManager for a puzzle over the given
 * files. The file access and event adapter are passed on to the base class.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import de.raltatia.whatsinthefoto.daily.DailyPuzzleCleanupBase
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import javax.inject.Inject
import org.threeten.bp.LocalDate

class BonusDailyPuzzleCleanup @Inject constructor(
        private val database: BonusDailyPuzzleDatabase,
        files: FileAccess,
        events: EventAdapter
) : DailyPuzzleCleanupBase(files, events) {
    override fun puzzlesOlderThan(date: LocalDate) = database.puzzlesOlderThan(FourpicsDateString.fromLocalDate(date))

    override fun puzzleManager(puzzle: DailyPuzzle?, files: FileAccess) =  BonusDailyPuzzleManager(puzzle, files)
}
