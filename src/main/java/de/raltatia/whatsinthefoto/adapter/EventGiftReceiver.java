/*
 * On each broadcast it reads a JSON array of event entries from the app's assets and compares each
 * entry's date string with today's local date. For every match it formats the entry's text with
 * its coin amount, credits those coins through the shared GameStateAdapter and posts a
 * notification that opens Splash. All matches use one notification id, so a later match replaces
 * the earlier notification on screen, but every match still adds its coins.
 */
package de.raltatia.whatsinthefoto.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.mygson.Gson;
import com.google.mygson.JsonIOException;
import com.google.mygson.JsonSyntaxException;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.activity.Splash;
import de.raltatia.whatsinthefoto.entity.EventNotification;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EventGiftReceiver extends BroadcastReceiver {

	private static final int DEFAULT_NOTIFICATION_ID = 3;

	@Override
	public void onReceive(Context context, Intent intent) {

		EventNotification[] eventNotifications = null;
		try {
			// A missing asset or malformed JSON is caught and ignored, which leaves the array null
			// so nothing is credited or shown.
			eventNotifications = new Gson().fromJson(new InputStreamReader(context.getAssets().open(
					"eventNotifications.json")), EventNotification[].class);
		} catch (JsonSyntaxException | JsonIOException | IOException e) {}

		if (eventNotifications != null) {
			// Matching is a plain string comparison, so stored dates must use exactly this
			// zero-padded year-month-day pattern.
			String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

			for (EventNotification notification : eventNotifications) {
				if (notification.getDate().equals(today)) {
					// The entry text acts as a format string, and the coin count is passed as its
					// only argument.
					String notificationMessage = String
							.format(notification.getText(), notification.getCoins());
					Intent intent2 = new Intent(context, Splash.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					Notification noti = new NotificationCompat.Builder(context)
							.setContentTitle(context.getString(R.string.appName)).setContentText(notificationMessage)
							.setTicker(notificationMessage).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
							.setContentIntent(PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_ONE_SHOT))
							.build();

					// Coins are credited and saved before the notification is posted, so they
					// count even if the user never taps it.
					GameStateAdapter.getInstance(context).addCoins(notification.getCoins());

					NotificationManager notman = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notman.notify(DEFAULT_NOTIFICATION_ID, noti);
				}
			}
		}
	}
}
