/*
 * Backs HintPreferences with a private SharedPreferences file. Each property reads or writes its
 * own key straight through, without caching, so a value written is seen by the next read.
 */
package de.raltatia.whatsinthefoto.notification.hint

import android.content.Context
import android.content.SharedPreferences

import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.storage.preferences.saveBoolean
import de.raltatia.whatsinthefoto.storage.preferences.saveInt

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class HintPreferencesImpl(private val prefs: SharedPreferences) : HintPreferences {

    /**
     * Opens the "hint.settings" file in MODE_PRIVATE, so only this app can read it.
     */
    @Inject
    constructor(@Named("ApplicationContext") context: Context)
            : this(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))

    companion object {
        private const val PREF_NAME = "hint.settings"

        private const val KEY_LAST_PLAYED_MODE = "lastPlayedMode"
        private const val KEY_LAST_INSTANT_HINT_PUZZLE_ID = "lastInstantHintPuzzleId"
        private const val KEY_LAST_INSTANT_DAILY_HINT_PUZZLE_ID = "lastInstantDailyHintPuzzleId"
        private const val KEY_FIRST_HINT_GIVEN = "firstHintGiven"
    }

    /**
     * The mode is stored as its ordinal, and -1 marks that nothing is stored. Reordering the
     * GameMode entries would change which mode a stored number maps to.
     */
    override var lastPlayedMode: GameMode?
        get() = prefs.getInt(KEY_LAST_PLAYED_MODE, -1).let { i ->
            GameMode.fromOrdinal(i)
        }
        set(value) {
            // Assigning null writes nothing and keeps the mode stored before, so this property
            // cannot clear the value.
            value?.let {
                prefs.saveInt(KEY_LAST_PLAYED_MODE, it.ordinal)
            }
        }

    /**
     * Reads 0 when no id has been saved yet.
     */
    override var lastInstantHintPuzzleId: Int
        get() = prefs.getInt(KEY_LAST_INSTANT_HINT_PUZZLE_ID, 0)
        set(value) = prefs.saveInt(KEY_LAST_INSTANT_HINT_PUZZLE_ID, value)

    override var lastInstantDailyHintPuzzleId: Int
        get() = prefs.getInt(KEY_LAST_INSTANT_DAILY_HINT_PUZZLE_ID, 0)
        set(value) = prefs.saveInt(KEY_LAST_INSTANT_DAILY_HINT_PUZZLE_ID, value)

    override var firstHintGiven: Boolean
        get() = prefs.getBoolean(KEY_FIRST_HINT_GIVEN, false)
        set(value) = prefs.saveBoolean(KEY_FIRST_HINT_GIVEN, value)

}
