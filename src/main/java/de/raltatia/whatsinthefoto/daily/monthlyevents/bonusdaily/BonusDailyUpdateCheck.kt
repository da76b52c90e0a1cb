/*
 * Decides whether a fetched bonus puzzle must be stored again by comparing it with the stored
 * puzzle for the same date. A solved stored puzzle is never replaced. A missing row or a changed
 * solution forces an update. Otherwise, only a missing id or missing local pictures do.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import de.raltatia.whatsinthefoto.daily.importer.PuzzleUpdateCheck
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.io.FileAccess

import javax.inject.Inject

class BonusDailyUpdateCheck @Inject constructor(
        private val database: BonusDailyPuzzleDatabase,
        private val files: FileAccess
) : PuzzleUpdateCheck {

    override fun needsUpdate(puzzle: DailyPuzzle): Boolean {
        val p = database.puzzleForDate(puzzle.date)
        if (p != null && p.isSolved) {
            return false
        }

        if (p?.solution != puzzle.solution) {
            return true
        }

        val pm = BonusDailyPuzzleManager(puzzle, files)
        return database.puzzleWithId(puzzle.id) == null || !pm.hasLocalPictures()
    }

}
