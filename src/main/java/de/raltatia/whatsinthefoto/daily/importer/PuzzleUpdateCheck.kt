/*
 * Contract deciding whether a puzzle must be refreshed; the nested Fake gives the same answer for
 * every puzzle.
 */
package de.raltatia.whatsinthefoto.daily.importer

import de.raltatia.whatsinthefoto.entity.DailyPuzzle

interface PuzzleUpdateCheck {
    fun needsUpdate(puzzle: DailyPuzzle): Boolean

    class Fake : PuzzleUpdateCheck {
        /**
         * Defaults to false, so Fake reports no puzzle as needing an update until this is set.
         */
        var needsUpdate: Boolean = false

        override fun needsUpdate(puzzle: DailyPuzzle): Boolean {
            return needsUpdate
        }
    }
}
