/*
 * Builds and posts one app notification per call to show, and registers the three channels those
 * notifications go to. The constructor fixes the text, the type and an optional expanded layout.
 * The type decides the notification id, the channel, the tap intent's request code, and any extra
 * styling or sound. On Android 8 and later, setupChannels must have run before show, so that the
 * channel ids used by the builder exist.
 */
package de.raltatia.whatsinthefoto.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.model.NotificationType
import de.raltatia.whatsinthefoto.ui.activity.splashIntent

class Notification(
    private val context: Context,
    private val analytics: NotificationAnalytics,
    private val message: String,
    private val type: NotificationType,
    private val customBigContentView: RemoteViews? = null
) {

    /**
     * The id is type.ordinal, so posting another notification of the same type replaces the one
     * still shown instead of adding a second.
     */
    fun show() {
        notificationManager().notify(type.ordinal, notification())
        analytics.logNotificationShown(type)
    }

    private fun notificationManager(): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * A tap opens the splash screen with the type passed along. The PendingIntent request code is
     * also type.ordinal, so each type keeps its own intent. FLAG_ONE_SHOT lets that intent fire
     * once, and setAutoCancel removes the notification on tap.
     */
    private fun notification(): android.app.Notification = NotificationCompat
        .Builder(context, context.getString(channelStringId(type)))
        .setContentTitle(context.getString(R.string.appName))
        .setContentText(message)
        .setColor(ContextCompat.getColor(context, R.color.blue))
        .setTicker(message)
        .setSmallIcon(R.drawable.ic_push)
        .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setVibrate(longArrayOf())
        .setAutoCancel(true)
        .setContentIntent(
            PendingIntent.getActivity(
                context,
                type.ordinal,
                splashIntent(context = context, fromNotification = type),
                PendingIntent.FLAG_ONE_SHOT
            )
        )
        .apply {
            // Applied only when a layout was passed in; otherwise the system's default expanded
            // view is used.
            customBigContentView?.let { setCustomBigContentView(it) }
            // DAILY gets BigTextStyle so a long message shows in full when expanded; DUEL instead
            // gets its own invite sound.
            if(type == NotificationType.DAILY) {
                setStyle(NotificationCompat.BigTextStyle().bigText(message))
            }
            else if(type == NotificationType.DUEL) {
                setSoundRes(R.raw.mp_invite_feedback)
            }
        }
        .build()

    /**
     * Three channels serve seven types: all hint variants share one, DAILY and EVENT_START share
     * the daily one, and DUEL and SEASON_END share the multiplayer one. The when has no else, so a
     * new NotificationType will not compile until it is mapped here.
     */
    private fun channelStringId(type: NotificationType) = when (type) {
        NotificationType.HINT -> R.string.hint_notification_channel_id
        NotificationType.INSTANT_HINT -> R.string.hint_notification_channel_id
        NotificationType.DAILY_INSTANT_HINT -> R.string.hint_notification_channel_id
        NotificationType.DAILY,
        NotificationType.EVENT_START -> R.string.daily_notification_channel_id
        NotificationType.DUEL,
        NotificationType.SEASON_END -> R.string.multiplayer_notification_channel_id
    }

    private fun NotificationCompat.Builder.setSoundRes(resId: Int): NotificationCompat.Builder {
        return setSound(Uri.parse("android.resource://" + context.packageName + "/" + resId))
    }

    companion object {

        /**
         * Creating a channel whose id already exists does not change its importance, so this can
         * run at every start.
         */
        internal fun setupChannels(context: Context) {
            // Channels exist only from Android 8; below that, the channel id given to the builder
            // is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
                    createNotificationChannel(dailyChannel(context))
                    createNotificationChannel(hintChannel(context))
                    createNotificationChannel(multiplayerChannel(context))
                }
            }
        }

        /**
         * All three channels use IMPORTANCE_HIGH, matching the PRIORITY_HIGH the builder sets for
         * older versions.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        private fun dailyChannel(context: Context): NotificationChannel =
            NotificationChannel(
                context.getString(R.string.daily_notification_channel_id),
                context.getString(R.string.notificationChannelDaily),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = context.getString(R.string.notificationChannelDailyDescription)
            }

        @RequiresApi(Build.VERSION_CODES.O)
        private fun hintChannel(context: Context): NotificationChannel =
            NotificationChannel(
                context.getString(R.string.hint_notification_channel_id),
                context.getString(R.string.notificationChannelHints),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = context.getString(R.string.notificationChannelHintsDescription)
            }

        @RequiresApi(Build.VERSION_CODES.O)
        private fun multiplayerChannel(context: Context): NotificationChannel =
            NotificationChannel(
                context.getString(R.string.multiplayer_notification_channel_id),
                context.getString(R.string.notificationChannelMultiplayer),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = context.getString(R.string.notificationChannelMultiplayerDescription)
            }

    }
}
