/*
 * Decides whether the share tutorial may appear, and records its displays and any share attempt in
 * SharingPreferences. canShow returns true only in CORE mode, outside the joker test group, before
 * any share attempt, with fewer than three displays, and at a level from 2 to 10.
 */
package de.raltatia.whatsinthefoto.sharing

import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.remote.config.AbTestShareButtons
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import javax.inject.Inject

class ShareTutorialConfig @Inject constructor(
    private val db: DatabaseAdapter,
    private val preferences: SharingPreferences,
    @AbTestShareButtons private val abTestShareButtons: String
) {
    suspend fun canShow(gameMode: GameMode): Boolean {
        if (gameMode != GameMode.CORE) return false
        if (abTestShareButtons == "joker") return false

        val didTryShare = preferences.didTryShare
        if (didTryShare) return false

        val countShows = preferences.countShows
        if (countShows >= MAX_SHOW) return false

        // The database level is read only after the preference checks pass; level 11, for example,
        // returns false.
        val level = db.level()

        return level in MIN_LEVEL..MAX_LEVEL
    }

    fun saveShareTutorialDisplay() {
        preferences.countShows = preferences.countShows + 1
    }

    fun saveShareAttempt() {
        preferences.didTryShare = true
    }

    companion object {

        const val IDLE_TIME = 10_000L

        private const val MIN_LEVEL = 2
        private const val MAX_LEVEL = 10
        private const val MAX_SHOW = 3
    }
}
