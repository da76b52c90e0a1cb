/*
 * Supplies puzzle metadata: image info is built lazily from the puzzle id on first access, and the
 * table name is fixed.
 */
package de.raltatia.whatsinthefoto.io

import de.raltatia.whatsinthefoto.entity.Puzzle

class CorePuzzleMetadata(private val puzzle: Puzzle) : PuzzleMetadata {
    override val puzzleImageInfo: PuzzleImageInfo by lazy { PuzzleImageInfo(puzzle.id) }
    override val tableName: String = "Puzzle"
}
