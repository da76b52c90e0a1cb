/*
 * Deletes the local image files of daily puzzles dated before the start of the current event.
 * deleteOldPuzzles reads the event, turns its start date into a LocalDate, asks the subclass for
 * older puzzles, keeps those with local pictures, and runs deleteImages on each. Subclasses supply
 * the puzzle query and the file manager.
 */
package de.raltatia.whatsinthefoto.daily

import android.util.Log
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManagerBase
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import java.net.URI
import org.threeten.bp.LocalDate
import de.raltatia.whatsinthefoto.daily.importer.PuzzleCleanup

abstract class DailyPuzzleCleanupBase(
	private val files: FileAccess,
	private val events: EventAdapter
) : PuzzleCleanup {

	override fun deleteImages(p: DailyPuzzle) {
		val puzzleManager = puzzleManager(p, files)

		// Null picture paths are skipped. Each remaining path is parsed as a URI before deletion.
		for (path in puzzleManager.picturePaths.filterNotNull()) {
			val uri = URI.create(path)
			files.deleteFile(uri)
		}

		// A null notification path throws here. deleteOldPuzzles catches that and logs it per
		// puzzle.
		val path = puzzleManager.notificationBitmapUriPath!!
		val uri = URI.create(path)
		files.deleteFile(uri)
	}

	override suspend fun deleteOldPuzzles() {
		// With no current event, nothing is deleted.
		events.currentEvent()?.let { event ->
			val date = FourpicsDateString.toLocalDate(event.startDate)

			puzzlesOlderThan(date)
				.filter { puzzleManager(it, files).hasLocalPictures() }
				.forEach { p ->
					try {
						deleteImages(p)
					} catch (e: Exception) {
						Log.e(TAG, "failed to delete puzzle images", e)
					}
				}
		}

	}

	protected abstract fun puzzlesOlderThan(date: LocalDate): List<DailyPuzzle>

	protected abstract fun puzzleManager(puzzle: DailyPuzzle?, files: FileAccess): PuzzleManagerBase

	companion object {
		private const val TAG = "DailyPuzzleCleanup"
	}
}
