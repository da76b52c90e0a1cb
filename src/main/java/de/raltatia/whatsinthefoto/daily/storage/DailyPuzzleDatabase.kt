/*
 * Defines reading, adding and deleting daily puzzles, with an in-memory Fake that applies each
 * change to one list and logs every add and delete call separately.
 */
package de.raltatia.whatsinthefoto.daily.storage

import de.raltatia.whatsinthefoto.entity.DailyPuzzle

interface DailyPuzzleDatabase {
    fun all(): List<DailyPuzzle>
    fun add(puzzle: DailyPuzzle)
    fun delete(puzzle: DailyPuzzle)

    class Fake : DailyPuzzleDatabase {
        val puzzles = mutableListOf<DailyPuzzle>()
        var added = mutableListOf<DailyPuzzle>()
        var deleted = mutableListOf<DailyPuzzle>()

        // Returns the live list itself, so callers see later adds and deletes.
        override fun all() = puzzles

        override fun delete(puzzle: DailyPuzzle) {
            deleted.add(puzzle)
            puzzles.remove(puzzle)
        }

        override fun add(puzzle: DailyPuzzle) {
            added.add(puzzle)
            puzzles.add(puzzle)
        }
    }
}
