/*
 * Stores the tutorial display count and share-attempt flag in a private SharedPreferences file.
 * The injected constructor opens that file from the application context, while the primary
 * constructor accepts any SharedPreferences.
 */
package de.raltatia.whatsinthefoto.sharing

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class SharingPreferencesImpl constructor(
    private val prefs: SharedPreferences
) : SharingPreferences {

    @Inject constructor(
        @Named("ApplicationContext") context: Context
    ) : this(
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    )

    /**
     * Reads return false or 0 when unset; writes use apply, which commits asynchronously.
     */
    override var didTryShare: Boolean
        get() = prefs.getBoolean(KEY_DID_TRY_SHARE, false)
        set(value) = prefs.edit().putBoolean(KEY_DID_TRY_SHARE, value).apply()

    override var countShows: Int
        get() = prefs.getInt(KEY_COUNT_SHOWS, 0)
        set(value) = prefs.edit().putInt(KEY_COUNT_SHOWS, value).apply()

    companion object {
        private const val PREF_NAME = "sharing.settings"

        private const val KEY_DID_TRY_SHARE = "didTryShare"
        private const val KEY_COUNT_SHOWS = "countShows"
    }
}
