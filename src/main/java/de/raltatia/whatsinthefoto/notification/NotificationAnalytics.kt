/*
 * Reports notification events to the Tracker: a received push, and a shown or clicked notification
 * tagged with its type. Each call launches its own coroutine and returns that Job at once, so
 * callers such as FCMService and Notification.show never wait for the tracker.
 */
package de.raltatia.whatsinthefoto.notification

import de.raltatia.whatsinthefoto.model.NotificationType
import de.raltatia.whatsinthefoto.tracking.Tracker

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationAnalytics @Inject constructor(
    private val tracker: Tracker
) {
    /**
     * Launched logging is not tied to any caller's lifecycle and is not cancelled when the caller
     * finishes.
     */
    private val coroutineScope = GlobalScope

    fun logPushNotificationReceived() = coroutineScope.launch {
        tracker.logEvent("notification_push_received")
    }

    fun logNotificationShown(notificationType: NotificationType) = coroutineScope.launch {
        tracker.logEvent(
            "notification_shown",
            "notificationType" to notificationType.toEventParameter()
        )
    }

    fun logNotificationClicked(notificationType: NotificationType) = coroutineScope.launch {
        tracker.logEvent(
            "notification_clicked",
            "notificationType" to notificationType.toEventParameter()
        )
    }

    companion object {
        /**
         * Maps each type to the string sent as the notificationType parameter. The when is
         * exhaustive, so a new NotificationType must be given a name here before the code
         * compiles.
         */
        internal fun NotificationType.toEventParameter() = when (this) {
            NotificationType.HINT -> "Hint"
            NotificationType.INSTANT_HINT -> "SessionNotificationHint"
            NotificationType.DAILY -> "Daily"
            NotificationType.DUEL -> "Duel"
            NotificationType.SEASON_END -> "SeasonEnd"
            NotificationType.EVENT_START -> "EventStart"
            NotificationType.DAILY_INSTANT_HINT -> "SessionNotificationHintDaily"
        }
    }
}
