/*
 * Concrete cleanup that takes old puzzles from OldDailyPuzzles and wraps them in
 * DailyPuzzleManager, leaving the deletion flow to DailyPuzzleCleanupBase.
 */
package de.raltatia.whatsinthefoto.daily

import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import javax.inject.Inject
import org.threeten.bp.LocalDate

class DailyPuzzleCleanup @Inject constructor(
	private val puzzles: OldDailyPuzzles,
	files: FileAccess,
	events: EventAdapter
) : DailyPuzzleCleanupBase(files, events) {

	override fun puzzlesOlderThan(date: LocalDate): List<DailyPuzzle> {
		return puzzles.olderThan(date)
	}

	/**
	 * The puzzle is nullable because the base hook declares it so. It is passed on unchanged.
	 */
	override fun puzzleManager(puzzle: DailyPuzzle?, files: FileAccess): DailyPuzzleManager {
		return DailyPuzzleManager(puzzle, files)
	}
}
