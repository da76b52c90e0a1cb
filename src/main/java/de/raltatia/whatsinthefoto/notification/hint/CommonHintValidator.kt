/*
 * Decides whether a hint notification should be skipped for the current puzzle. It returns true
 * when hint notifications are off in settings, when no puzzle is loaded, when the puzzle is
 * solved, or when the shown indices already cover all but one solution character.
 */
package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import javax.inject.Inject

class CommonHintValidator @Inject constructor(private val database: DatabaseAdapter,
   private val settings: SettingsPreferences) : HintValidator {

    override fun shouldIgnoreHintNotification(puzzleManager: PuzzleManager): Boolean {
        if (!settings.isHintNotificationEnabled) {
            return true
        }

        val puzzle = puzzleManager.puzzle
        return if (puzzle == null) {
            true
        } else if (puzzle.isSolved) {
            true
        } else if (database.jokerAdapter(puzzleManager).showIndices().size >= puzzle.solution.length - 1) {
            true
        } else {
            false
        }
    }

}
