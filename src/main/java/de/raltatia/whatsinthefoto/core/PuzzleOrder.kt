/*
 * Supplies the next puzzle id; Fake returns whatever its nextPuzzleId field holds.
 */
package de.raltatia.whatsinthefoto.core

interface PuzzleOrder {
    suspend fun nextPuzzleId(): Int

    class Fake : PuzzleOrder {
        var nextPuzzleId = 0

        override suspend fun nextPuzzleId() = nextPuzzleId
    }
}
