/*
 * Returns the first strategy level id, in array order, that is unsolved and still found by
 * puzzleById, or -1 when none qualifies.
 */
package de.raltatia.whatsinthefoto.core

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter

internal class StrategyPuzzleOrder(
    private val strategyLevelIds: IntArray,
    private val db: DatabaseAdapter
) : PuzzleOrder {

    override suspend fun nextPuzzleId(): Int {
        val solvedPuzzles = db.solvedPuzzleIds().toSet()
        return strategyLevelIds
            .filterNot { it in solvedPuzzles }
            .firstOrNull { db.puzzleById(it) != null }
            ?: -1
    }
}
