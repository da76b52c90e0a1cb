package de.raltatia.whatsinthefoto.notification

import de.raltatia.whatsinthefoto.remote.api.ApiService
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import javax.inject.Inject

/**
 * Sends the stored push token to the duel server, so it can notify the user when a friend played.
 */
class PushTokenSender @Inject constructor(
    private val api: ApiService,
    private val storage: PushTokenStorage
) {

    suspend fun send() {
        val token = storage.loadPushToken() ?: return
        withContext(Dispatchers.IO) {
            try {
                api.setPushToken(token).execute()
            } catch (e: IOException) {
                CrashlyticsErrorTracker.logException(e)
            }
        }
    }
}
