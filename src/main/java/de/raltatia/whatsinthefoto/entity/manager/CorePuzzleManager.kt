/*
 * Manages the regular puzzles, reporting a coin reward of 4 and building CorePuzzleMetadata from
 * the held puzzle.
 */
package de.raltatia.whatsinthefoto.entity.manager

import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.io.CorePuzzleMetadata
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.io.PuzzleMetadata

class CorePuzzleManager(
        puzzle: Puzzle?,
        fileAccess: FileAccess) : PuzzleManagerBase(puzzle, fileAccess) {

    override val coinsReward: Int
        get() = COINS_REWARD

    override fun createPuzzleMetadata(): PuzzleMetadata {
        // The !! throws if the manager was built with a null puzzle.
        return CorePuzzleMetadata(puzzle!!)
    }

    companion object {
        const val COINS_REWARD = 4
    }

}
