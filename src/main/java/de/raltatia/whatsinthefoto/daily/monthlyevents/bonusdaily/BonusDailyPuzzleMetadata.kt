/*
 * Points shared puzzle storage at the HardcoreBonusPuzzle table and builds image naming info from
 * the puzzle id on first use.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.io.PuzzleMetadata

class BonusDailyPuzzleMetadata(private val puzzle: Puzzle) : PuzzleMetadata {

    override val tableName = "HardcoreBonusPuzzle"

    override val puzzleImageInfo by lazy { BonusDailyPuzzleImageInfo(puzzle.id) }

}
