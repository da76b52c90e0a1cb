package de.raltatia.whatsinthefoto.backup

import de.raltatia.whatsinthefoto.entity.DailyPuzzle

/** Reads and writes the solved bonus dailies for the backup agent. */
interface BonusDailyBackupHelper {
    fun solvedPuzzles(): List<DailyPuzzle>
    fun importPuzzles(puzzles: List<DailyPuzzle>)
}
