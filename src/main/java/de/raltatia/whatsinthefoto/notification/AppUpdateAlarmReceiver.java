/*
 * Shows an app-update notification when its alarm fires, unless the database metadata flag
 * "solvedPuzzlesMigrated" is already set. The message is a string resource whose id arrives in the
 * intent extra "appUpdateMsgId", and tapping the notification opens Splash.
 */
package de.raltatia.whatsinthefoto.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.activity.Splash;

import javax.inject.Inject;

public class AppUpdateAlarmReceiver extends BroadcastReceiver {

    @Inject
    DatabaseAdapter db;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fields are injected on each broadcast because the system creates the receiver instance
        // itself, so db is null until this call.
        Components.getApplicationComponent().inject(this);
        if (db.getMetadata().getBoolean("solvedPuzzlesMigrated")) {
            return;
        }
        // A missing extra yields 0, which is not a valid resource id, so in that case nothing is
        // posted.
        final int resIdMessage = intent.getIntExtra("appUpdateMsgId", 0);
        if (resIdMessage != 0) {
            final String notificationMessage = context.getString(resIdMessage);
            final Intent openIntent = new Intent(context, Splash.class);
            // CLEAR_TOP removes activities above an existing Splash in the task instead of
            // stacking a new one, and the FLAG_ONE_SHOT pending intent can be sent only once.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The notification is posted under id 4, so a later update message replaces an earlier
            // one still showing.
            final Notification notification = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.appName))
                    .setColor(context.getResources().getColor(R.color.blue))
                    .setContentText(notificationMessage)
                    .setTicker(notificationMessage)
                    .setSmallIcon(R.drawable.ic_push)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_ONE_SHOT))
                    .build();

            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(4, notification);
        }
    }
}
