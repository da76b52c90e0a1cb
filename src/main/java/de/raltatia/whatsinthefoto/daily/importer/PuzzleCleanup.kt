/*
 * Contract for deleting one puzzle's images and, as a suspending call, removing old puzzles.
 */
package de.raltatia.whatsinthefoto.daily.importer

import de.raltatia.whatsinthefoto.entity.DailyPuzzle

interface PuzzleCleanup {

    fun deleteImages(puzzle: DailyPuzzle)

    suspend fun deleteOldPuzzles()
}
