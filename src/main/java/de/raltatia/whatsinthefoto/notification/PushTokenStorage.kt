/*
 * Keeps the push token in its own private SharedPreferences file. After every save it calls each
 * registered listener with the token. As a singleton it shares one listener list app-wide, and
 * listeners are never removed.
 */
package de.raltatia.whatsinthefoto.notification

import android.content.Context
import de.raltatia.whatsinthefoto.storage.preferences.saveString
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Keeps the Firebase push token and tells the registered listeners about a new one.
 */
@Singleton
class PushTokenStorage @Inject constructor(@Named("ApplicationContext") context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val listeners = mutableListOf<(String?) -> Unit>()

    fun savePushToken(token: String) {
        prefs.saveString(KEY_PUSH_TOKEN, token)
        // Listeners run synchronously on the saving thread, after the token has been written.
        listeners.forEach { it(token) }
    }

    fun loadPushToken(): String? = prefs.getString(KEY_PUSH_TOKEN, null)

    fun registerListener(listener: (String?) -> Unit) {
        listeners += listener
    }

    companion object {
        private const val PREFS_NAME = "pushToken"
        private const val KEY_PUSH_TOKEN = "pushToken"
    }
}
