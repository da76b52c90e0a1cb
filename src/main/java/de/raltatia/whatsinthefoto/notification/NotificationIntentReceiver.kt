package de.raltatia.whatsinthefoto.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import javax.inject.Inject

/** Base of the alarm receivers that show a [Notification]; subclasses inject themselves in [onNotificationIntent]. */
abstract class NotificationIntentReceiver : BroadcastReceiver() {

    @Inject lateinit var analytics: NotificationAnalytics

    final override fun onReceive(context: Context, intent: Intent) = onNotificationIntent(context, intent)

    abstract fun onNotificationIntent(context: Context, intent: Intent)
}
