/*
 * Grants dated coin gifts when its alarm fires. It reads the bundled asset eventNotifications.json
 * into EventNotification entries, and for each entry whose date equals today's it adds that
 * entry's coins to the database and posts a notification that opens Splash. Read or parse errors
 * are logged and end the call before injection takes place.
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
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.EventNotification;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.activity.Splash;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class GiftAlarmReceiver extends BroadcastReceiver {

    @Inject
    DatabaseAdapter db;

    @Override
    public void onReceive(Context context, Intent intent) {
        EventNotification[] eventNotifications = null;
        try {
            Gson gson = new Gson();
            // Gson maps a top-level JSON array onto the array; a null result, as after a failed
            // read, is caught by the check below.
            eventNotifications = gson.fromJson(new InputStreamReader(context.getAssets().open("eventNotifications.json")), EventNotification[].class);
        } catch (JsonSyntaxException | JsonIOException | IOException e) {
            Log.e("GiftAlarmReceiver", "onReceive", e);
        }
        if(eventNotifications == null) {
            return;
        }
        Components.getApplicationComponent().inject(this);
        // Locale.US keeps the digits ASCII so the string compares equal to the yyyy-MM-dd dates in
        // the asset; the device's default time zone decides which day counts as today.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate = dateFormat.format(new Date());

        // Every entry matching today is handled, so two entries with the same date both add coins,
        // and the second notification replaces the first under id 3.
        for(EventNotification notification : eventNotifications) {
            if(notification.getDate().equals(currentDate)) {
                Notification n;
                // The entry text is a format string with the coin count as its argument, e.g. a
                // text with %d and 50 coins shows 50 in that place.
                String msg = String.format(notification.getText(), notification.getCoins());

                Intent openIntent = new Intent(context, Splash.class);
                openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                n = new NotificationCompat.Builder(context)
                        .setContentTitle(context.getString(R.string.appName))
                        .setContentText(msg)
                        .setTicker(msg)
                        .setColor(context.getResources().getColor(R.color.blue))
                        .setSmallIcon(R.drawable.ic_push)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_launcher))
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_ONE_SHOT))
                        .build();

                db.addCoins(notification.getCoins());
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(3, n);
            }
        }

    }

}
