/*
 * Builds core and daily puzzle managers that both use the shared AppFileAccess object, so callers
 * never supply file access themselves.
 */
package de.raltatia.whatsinthefoto.entity.manager

import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.io.AppFileAccess

fun newDefaultPuzzleManager(puzzle: Puzzle?) = CorePuzzleManager(puzzle, AppFileAccess)

fun newDailyPuzzleManager(puzzle: DailyPuzzle?) = DailyPuzzleManager(puzzle, AppFileAccess)
