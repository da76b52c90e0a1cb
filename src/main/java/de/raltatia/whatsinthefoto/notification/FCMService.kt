/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Dependencies are injected in
 * onCreate, before either callback can run. Every push reschedules the notification alarms; a push
 * that FCMMessage can parse is logged, may raise the playable friend-game count, and is handed to
 * FCMIntentService. A new token is saved, then sent synchronously.
 */
package de.raltatia.whatsinthefoto.notification

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

class FCMService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "FCMService"
    }

    @Inject internal lateinit var analytics: NotificationAnalytics
    @Inject internal lateinit var friendGameStorage: FriendGameStorage
    @Inject internal lateinit var notificationAlarmScheduler: NotificationAlarmScheduler
    @Inject internal lateinit var sender: PushTokenSender
    @Inject internal lateinit var storage: PushTokenStorage

    override fun onCreate() {
        super.onCreate()
        // Fills the lateinit fields; the callbacks below would throw if they ran before this.
        Components.getApplicationComponent().inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "Message received: $remoteMessage")
        // Runs for every push, including ones that FCMMessage cannot parse.
        notificationAlarmScheduler.reschedule()
        val message = FCMMessage.fromMessage(remoteMessage)
        message?.let {
            analytics.logPushNotificationReceived()
            if (it.getFriendGame() != null) {
                friendGameStorage.incrementPlayableCount()
            }
            // A failure to enqueue is only reported to Crashlytics, so the analytics and counter
            // updates above still stand.
            try {
                FCMIntentService.enqueueWork(this, message)
            } catch (e: Exception) {
                CrashlyticsErrorTracker.logException(e)
            }
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "New token from FCMService: $token")
        storage.savePushToken(token)
        // Blocks the callback thread until sending finishes; the new token is already stored by
        // then.
        runBlocking { sender.send() }
    }
}
