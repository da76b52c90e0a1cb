/*
 * Lets an instant hint show at most once per puzzle in daily and core modes, and never in bonus
 * daily. isAllowedToShow compares the current puzzle id with the last id stored in
 * HintPreferences. When they differ, it stores the new id before returning true, so a repeat call
 * for the same puzzle returns false.
 */
package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.core.CorePuzzleDatabase
import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

class OncePerLevelInstantHintPolicy @Inject constructor(private val database: DatabaseAdapter,
                                                        private val corePuzzleDb: CorePuzzleDatabase,
                                                        private val settings: HintPreferences
) : InstantHintPolicy {

    /**
     * Blocks the calling thread until the suspend lookup of the current puzzle finishes.
     */
    override fun isAllowedToShow(gameMode: GameMode): Boolean = runBlocking {
        when (gameMode) {
            GameMode.BONUS_DAILY -> false
            else -> {
                val currentLevel = getCurrentPuzzleId(gameMode)
                // Other modes map both ids to 0, so they always end here with false.
                if (currentLevel == getLastPuzzleId(gameMode)) false else {
                    updateLastPuzzle(gameMode, currentLevel)
                    true
                }
            }
        }
    }

    private suspend fun getCurrentPuzzleId(gameMode: GameMode) = try {
        when (gameMode) {
            GameMode.DAILY -> database.dailyPuzzleManager().puzzleId
            GameMode.CORE -> corePuzzleDb.currentPuzzle()?.id ?: 0
            else -> 0
        }
    } catch (e: Exception) {
        0
    }

    private fun getLastPuzzleId(gameMode: GameMode) = when (gameMode) {
        GameMode.DAILY -> settings.lastInstantDailyHintPuzzleId
        GameMode.CORE -> settings.lastInstantHintPuzzleId
        else -> 0
    }

    private fun updateLastPuzzle(gameMode: GameMode, id: Int) {
        when (gameMode) {
            GameMode.DAILY -> settings.lastInstantDailyHintPuzzleId = id
            GameMode.CORE -> settings.lastInstantHintPuzzleId = id
            else -> { /* do nothing */
            }
        }
    }
}
