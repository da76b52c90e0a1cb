/*
 * Turns an incoming FCM message into either an in-app broadcast or a duel notification, working
 * off the main thread. enqueueWork packs the message into an Intent, and onHandleWork unpacks it.
 * If the app process is resumed, the message goes out as a package-limited ordered broadcast;
 * otherwise a notification is shown unless duel notifications are disabled.
 */
package de.raltatia.whatsinthefoto.notification

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.JobIntentService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.model.NotificationType
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences

import javax.inject.Inject

class FCMIntentService : JobIntentService() {

    companion object {
        private const val JOB_ID = 4242
        private const val TAG = "FCMIntentService"

        /**
         * The same JOB_ID is used for every enqueue into this service, and the message travels as
         * extras on the explicit Intent.
         */
        fun enqueueWork(context: Context, fcmMessage: FCMMessage) {
            enqueueWork(context, FCMIntentService::class.java, JOB_ID, fcmMessage.addToIntent(Intent(context, FCMIntentService::class.java)))
        }
    }

    @Inject lateinit var analytics: NotificationAnalytics
    @Inject lateinit var settings: SettingsPreferences

    override fun onHandleWork(intent: Intent) {
        val component = Components.getApplicationComponent()
        // Fills the lateinit fields analytics and settings, which throw if read before this runs.
        component.inject(this)

        val fcmMessage = FCMMessage.fromIntent(intent)
        val processLifecycleOwner = ProcessLifecycleOwner.get()

        // Only RESUMED counts as foreground here; a merely STARTED process takes the notification
        // path.
        if (processLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            Log.d(TAG, "App in foreground. Sending the ordered broadcast.")

            val bundle: Intent = fcmMessage.addToIntent(Intent("$packageName.FCM_ORDERED_SEND").setPackage(packageName))

            // Receivers of an ordered broadcast run one at a time, and any of them can abort it.
            sendOrderedBroadcast(bundle, null)
        } else {
            Log.d(TAG, "App in background. Showing push notification.")

            // With duel notifications disabled, a background message is dropped without being
            // shown.
            if (!settings.isDuelNotificationEnabled) {
                return
            }

            Notification(this, analytics, fcmMessage.text, NotificationType.DUEL).show()
        }
    }
}
