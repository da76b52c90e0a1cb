/*
 * Links a daily puzzle to its image info, which is created lazily from the puzzle id on first
 * access, and to the BonusPuzzle table.
 */
package de.raltatia.whatsinthefoto.daily

import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.io.PuzzleMetadata

class DailyPuzzleMetadata(private val puzzle: Puzzle) : PuzzleMetadata {

    override val puzzleImageInfo: DailyPuzzleImageInfo by lazy {
        DailyPuzzleImageInfo(puzzle.id)
    }

    override val tableName: String = "BonusPuzzle"

}
