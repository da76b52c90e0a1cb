/*
 * Persists daily-puzzle settings in a private SharedPreferences file: the pair of dates whose
 * puzzles were swapped and the time of the last event update. The pair is kept as one comma-joined
 * string, and clearing it removes the key.
 */
package de.raltatia.whatsinthefoto.daily.storage

import android.content.Context
import android.content.SharedPreferences

import de.raltatia.whatsinthefoto.storage.preferences.saveLong
import de.raltatia.whatsinthefoto.storage.preferences.saveString
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlin.Pair

import org.threeten.bp.LocalDate

@Singleton
class DailyPreferencesImpl(private val prefs: SharedPreferences) : DailyPreferences {

    /**
     * Opens the private preferences file named by PREF_NAME, while the primary constructor accepts
     * any SharedPreferences.
     */
    @Inject
    constructor(@Named("ApplicationContext") context: Context) : this(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))

    override var swappedDailies: Pair<LocalDate, LocalDate>?
        get() {
            // Null when the key is absent; otherwise each comma-separated piece becomes a date,
            // and the first and last pieces form the pair.
            val dates = prefs.getString(KEY_SWAPPED_DATES, null)?.split(",")?.map { FourpicsDateString.toLocalDate(it) }
            return dates?.let { Pair(dates.first(), dates.last()) }
        }
        set(value) = if (value == null)
            prefs.edit().remove(KEY_SWAPPED_DATES).apply()
        else
            prefs.saveString(KEY_SWAPPED_DATES, "${value.first},${value.second}")

    override var lastEventUpdateMillis: Long
        get() = prefs.getLong(KEY_LAST_EVENT_UPDATE_MILLIS, 0L)
        set(value) {
            prefs.saveLong(KEY_LAST_EVENT_UPDATE_MILLIS, value)
        }

    companion object {
        const val PREF_NAME = "daily-preferences"
        private const val KEY_SWAPPED_DATES = "swapped"
        private const val KEY_LAST_EVENT_UPDATE_MILLIS = "lastEventUpdateMillis"
    }
}
