package de.raltatia.whatsinthefoto.backup

import de.raltatia.whatsinthefoto.entity.DailyPuzzle

/** Reads and writes the solved daily puzzles for the backup agent. */
interface DailyBackupHelper {
    fun solvedDailyPuzzles(): List<DailyPuzzle>
    fun importDailyPuzzles(puzzles: List<DailyPuzzle>)
}
