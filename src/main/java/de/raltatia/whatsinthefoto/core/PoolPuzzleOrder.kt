/*
 * Picks a random unsolved puzzle id from the lowest poolId that still has unsolved puzzles; the
 * injectable constructor supplies Random.Default.
 */
package de.raltatia.whatsinthefoto.core

import com.squareup.sqlbrite2.BriteDatabase
import de.raltatia.whatsinthefoto.storage.database.extensions.queryIntList
import javax.inject.Inject
import kotlin.random.Random

internal class PoolPuzzleOrder(
        private val db: BriteDatabase,
        private val random: Random
) : PuzzleOrder {

    @Inject
    constructor(db: BriteDatabase) : this(db, Random.Default)

    override suspend fun nextPuzzleId(): Int {
        val puzzleIds = getPuzzleIdsFromFirstUnsolvedPool()
        // The list is empty once no unsolved puzzle exists, and random() would throw on an empty
        // list, so -1 is returned instead.
        if (puzzleIds.isEmpty()) return -1
        return puzzleIds.random(random)
    }

    private fun getPuzzleIdsFromFirstUnsolvedPool(): List<Int> {
        return db.queryIntList(
                "SELECT id FROM Puzzle WHERE isSolved = 0 AND poolId = (SELECT MIN(poolId) FROM Puzzle WHERE isSolved = 0)"
        )
    }
}
