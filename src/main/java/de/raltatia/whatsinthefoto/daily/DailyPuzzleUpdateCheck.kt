/*
 * Decides whether an incoming daily puzzle must be imported by comparing it with what is stored
 * for the same date.
 */
package de.raltatia.whatsinthefoto.daily

import de.raltatia.whatsinthefoto.daily.importer.PuzzleUpdateCheck
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import javax.inject.Inject

class DailyPuzzleUpdateCheck @Inject constructor(
    private val databaseAdapter: DatabaseAdapter
) : PuzzleUpdateCheck {
    override fun needsUpdate(puzzle: DailyPuzzle): Boolean {
        val current = databaseAdapter.dailyPuzzleByDate(puzzle.date)
        // A solved puzzle is never replaced, even when its solution has changed.
        if (current?.isSolved == true) {
            return false
        }
        // A different solution forces an update; so does a missing stored puzzle (null) when the
        // incoming solution is not null.
        if (current?.solution != puzzle.solution) {
            return true
        }

        val puzzleManager = DailyPuzzleManager(puzzle, AppFileAccess)

        // With the same solution, update only if no puzzle with this id is stored or its pictures
        // are not on the device.
        return !databaseAdapter.existsPuzzleWithSameId(puzzleManager) ||
            !puzzleManager.hasLocalPictures()
    }
}
