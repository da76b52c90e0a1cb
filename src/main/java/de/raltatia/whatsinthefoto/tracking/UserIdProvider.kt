/*
 * Supplies a per-install user id. The first read creates a random UUID and stores it in shared
 * preferences, so later reads return the same value.
 */
package de.raltatia.whatsinthefoto.tracking

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class UserIdProvider(private val prefs: SharedPreferences) {

    /**
     * Constructor used for injection, opening the user-id preferences file.
     */
    @Inject
    constructor(@Named("ApplicationContext") context: Context) : this(context.getSharedPreferences(PREFS, 0))

    val userId: String
        get() {
            // The lock keeps two first reads from storing two different ids. apply() updates the
            // in-memory value at once, so the following getString sees it and is never null.
            synchronized(this) {
                if (!prefs.contains(KEY_USER_ID)) {
                    setUserId(UUID.randomUUID().toString())
                }
                return prefs.getString(KEY_USER_ID, null)!!
            }
        }

    private fun setUserId(value: String) {
        synchronized(this) {
            prefs.edit().putString(KEY_USER_ID, value).apply()
        }
    }

    companion object {
        private const val PREFS = "user-id"
        private const val KEY_USER_ID = "user_id"
    }
}
