/*
 * Keeps duel-related state in the private "duel" SharedPreferences file: the last season won, the
 * season end, one in-progress duel per mode, the downloaded and desired pool ids, and three flags
 * that, once saved, stay true. Integers and longs use 0 to mean "nothing stored", so loaders turn
 * 0 into null. A duel is saved as Gson JSON of a StoredDuelDto, which records the time it was
 * saved. When a duel is loaded, that time lets a started competition duel be aborted if its pause
 * is no longer resumable.
 */
package de.raltatia.whatsinthefoto.storage.duel

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.Season
import de.raltatia.whatsinthefoto.entity.SeasonEnd
import de.raltatia.whatsinthefoto.model.DuelPause
import de.raltatia.whatsinthefoto.storage.Preference
import de.raltatia.whatsinthefoto.storage.preferences.save
import de.raltatia.whatsinthefoto.storage.preferences.saveBoolean
import de.raltatia.whatsinthefoto.storage.preferences.saveInt
import de.raltatia.whatsinthefoto.storage.preferences.saveString

import java.util.Date

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class DuelStorage @Inject constructor(@Named("ApplicationContext") context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_DUEL, Context.MODE_PRIVATE)

    fun isFirstSilentPoolDownloadStartTracked() = prefs.getBoolean(KEY_FIRST_BACKGROUND_DL_TRACKED, false)

    fun isFirstDownloadDialogAppearanceInLeague7Tracked() = prefs.getBoolean(KEY_FIRST_DL_DLG_APPEARANCE_TRACKED, false)

    val isDuelForceEnabled get() = prefs.getBoolean(KEY_DUEL_FORCE_ENALBED, false)

    fun saveLastWonInSeason(season: Season) = prefs.saveInt(KEY_LAST_WON_IN_SEASON, season.id)

    /**
     * A stored id of 0 reads as null, so a Season with id 0 saved here loads back as null.
     */
    fun loadLastWonInSeason(): Season? {
        val seasonId = prefs.getInt(KEY_LAST_WON_IN_SEASON, 0)
        return if (seasonId == 0) null else Season(seasonId)
    }

    /**
     * Returns a SeasonEnd only when both the date and the id are non-zero; if either is missing,
     * the result is null.
     */
    fun loadSeasonEnd(): SeasonEnd? {
        val seasonEndDateMillis = prefs.getLong(KEY_SEASON_END_DATE, 0)
        if (seasonEndDateMillis == 0L) return null

        val seasonEndId = prefs.getInt(KEY_SEASON_END_ID, 0)
        if (seasonEndId == 0) return null

        return SeasonEnd(Season(seasonEndId), Date(seasonEndDateMillis))
    }

    /**
     * Writes the date as epoch millis and the season id together in one save call, so the pair is
     * stored side by side.
     */
    fun saveSeasonEnd(seasonEnd: SeasonEnd) =
            prefs.save(Preference.of(KEY_SEASON_END_DATE, seasonEnd.date.time),
                    Preference.of(KEY_SEASON_END_ID, seasonEnd.season.id))

    fun discardDuel(mode: Duel.Mode) {
        prefs.edit().remove(currentDuelKey(mode)).apply()
    }

    /**
     * Each mode has one slot, so saving a duel replaces any earlier duel of the same mode.
     */
    fun saveDuel(duel: Duel) {
        val storedDuelDto = StoredDuelDto(duel)
        prefs.saveString(currentDuelKey(duel.mode), Gson().toJson(storedDuelDto))
    }

    /**
     * Returns null when that mode's slot is empty. The abort only changes the returned object; the
     * stored JSON is left as it is until saveDuel or discardDuel runs.
     */
    fun loadCurrentDuel(mode: Duel.Mode): Duel? =
            prefs.getString(currentDuelKey(mode), null)?.let { json ->
                Gson().fromJson(json, StoredDuelDto::class.java).let { storedDuelDto ->
                    storedDuelDto.duel.toDuel().also { duel ->
                        if (duel.isStarted && duel.mode == Duel.Mode.COMPETITION) {
                            // The pause is measured from when the duel was saved, not from when it
                            // was loaded.
                            val pause = DuelPause(storedDuelDto.storeTimeMillis)
                            if (!pause.isResumable) duel.abort(false)
                        }
                    }
                }
            }

    /**
     * COMPETITION uses the bare prefix, and every other mode shares "currentDuel_FRIEND".
     */
    private fun currentDuelKey(mode: Duel.Mode) = PREFIX_KEY_CURRENT_DUEL +
            if (mode == Duel.Mode.COMPETITION) "" else "_FRIEND"

    fun loadDownloadedMaxPoolId() = prefs.getInt(KEY_DOWNLOADED_MAX_POOL_ID, 0)

    /**
     * The stored value only grows. For example, with 5 stored, raising to 3 does nothing and
     * raising to 7 stores 7.
     */
    fun raiseDownloadedMaxPoolId(poolId: Int) {
        if (loadDownloadedMaxPoolId() >= poolId) return

        prefs.saveInt(KEY_DOWNLOADED_MAX_POOL_ID, poolId)
    }

    fun loadDesiredMaxPoolId() = prefs.getInt(KEY_DESIRED_MAX_POOL_ID, 0)

    fun saveDesiredMaxPoolId(poolId: Int) = prefs.saveInt(KEY_DESIRED_MAX_POOL_ID, poolId)

    fun saveFirstSilentPoolDownloadStartTracked() = prefs.saveBoolean(KEY_FIRST_BACKGROUND_DL_TRACKED, true)

    fun saveFirstDownloadDialogAppearanceInLeague7Tracked() = prefs.saveBoolean(KEY_FIRST_DL_DLG_APPEARANCE_TRACKED, true)

    fun saveDuelForceEnabled() = prefs.saveBoolean(KEY_DUEL_FORCE_ENALBED, true)

    private class StoredDuelDto(duel: Duel) {
        // Set when the DTO is constructed, which is inside saveDuel, so it holds the time of the
        // save.
        val storeTimeMillis: Long = System.currentTimeMillis()
        val duel = DuelDto.create(duel)
    }

    companion object {

        private const val PREFS_DUEL = "duel"

        private const val KEY_LAST_WON_IN_SEASON = "lastWonInSason"
        private const val KEY_SEASON_END_DATE = "seasonEndDate"
        private const val KEY_SEASON_END_ID = "seasonEndId"

        private const val PREFIX_KEY_CURRENT_DUEL = "currentDuel"
        private const val KEY_DOWNLOADED_MAX_POOL_ID = "downloadedMaxPoolId"
        private const val KEY_DESIRED_MAX_POOL_ID = "desiredMaxPoolId"

        private const val KEY_FIRST_BACKGROUND_DL_TRACKED = "firstBackgroundDlTracked"
        private const val KEY_FIRST_DL_DLG_APPEARANCE_TRACKED = "firstDlDlgAppearanceTracked"

        private const val KEY_DUEL_FORCE_ENALBED = "duelForceEnabled"
    }
}
