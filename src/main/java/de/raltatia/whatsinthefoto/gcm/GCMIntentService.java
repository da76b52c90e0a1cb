/*
 * Handles GCM callbacks. An incoming message carries a JSON "payload" extra: its "msg" text
 * becomes a notification that opens Splash, and a positive "coins" value is credited through
 * GameStateAdapter. A new registration token is passed to PnsClient together with the app id and
 * the premium flag, and unregistration removes the token there. Errors and bad JSON are only
 * logged, and the message is dropped.
 */
package de.raltatia.whatsinthefoto.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.seltarex.logging.GLog;
import com.seltarex.pns.PnsClient;
import com.google.android.gcm.GCMBaseIntentService;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.activity.Splash;
import de.raltatia.whatsinthefoto.adapter.GameStateAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onError(Context context, String errorId) {
		GLog.e("GCMBaseIntentService", "error " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String payload = intent.getStringExtra("payload");
		JSONObject json;
		try {
			json = new JSONObject(payload);
		} catch (JSONException e) {
			GLog.w("GCMBaseIntentService", "json error ", e);
			return;
		}
		String title = context.getString(R.string.appName);
		// optString returns "" when "msg" is missing, and then no notification is shown.
		String message = json.optString("msg");

		if (!"".equals(message))
			createNotification(context, title, message);

		// optInt returns 0 when "coins" is missing or not a number, so only positive amounts are
		// added.
		int coins = json.optInt("coins");
		if (coins > 0) {
			GameStateAdapter.getInstance(context).addCoins(coins);
		}
	}

	private void createNotification(Context context, String title, String message) {
		Intent notificationIntent = new Intent(this, Splash.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_push)
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The fixed id 1 makes each new message replace the previous notification instead of
		// adding another one.
		manager.notify(1, builder.build());
	}

	@Override
	protected void onRegistered(Context context, String token) {
		// The cast requires that the application class is WhatsInTheFoto.
		WhatsInTheFoto app = (WhatsInTheFoto) context.getApplicationContext();
		new PnsClient(context).register(token, app.getCpsAppId(), app.isPremium());
	}

	@Override
	protected void onUnregistered(Context context, String token) {
		new PnsClient(context).unregister(token);
	}
}
