/*
 * Persists one flag under the key "acceptedInfo" in a private preferences file, reading it fresh
 * on each get and writing it through the saveBoolean extension.
 */
package de.raltatia.whatsinthefoto.ads.impl

import android.content.Context
import android.content.SharedPreferences

import de.raltatia.whatsinthefoto.storage.preferences.saveBoolean

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class AdjoePreferences(private val prefs: SharedPreferences) {

    /**
     * The injected constructor opens the private file named by PREF_NAME, while the primary
     * constructor accepts any SharedPreferences instance.
     */
    @Inject
    constructor(@Named("ApplicationContext") context: Context) : this(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))

    /**
     * Reads false when the key has never been written.
     */
    var acceptedInfo: Boolean
        get() = prefs.getBoolean(KEY_ACCEPTED_INFO, false)
        set(value) = prefs.saveBoolean(KEY_ACCEPTED_INFO, value)

    companion object {
        private const val PREF_NAME = "adjoePreferences"
        private const val KEY_ACCEPTED_INFO = "acceptedInfo"
    }
}
