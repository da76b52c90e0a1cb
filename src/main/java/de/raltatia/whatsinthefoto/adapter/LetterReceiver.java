/*
 * On each broadcast it reveals a growing prefix of the current puzzle's solution in a hint
 * notification: the first letter first, then one more letter on each later call. A per-word
 * counter in game state tracks progress, and -1 stops further hints for that word. The revealed
 * positions are also added to the show-joker indices and saved, so the game displays them too.
 */
package de.raltatia.whatsinthefoto.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.activity.Splash;
import de.raltatia.whatsinthefoto.entity.Puzzle;

import java.util.ArrayList;
import java.util.Collections;

public class LetterReceiver extends BroadcastReceiver {

	private static final int DEFAULT_NOTIFICATION_ID = 1;

	private static final int[] FIRST_LETTER_NOTIFICATION_IDS = {
		R.string.notificationMessagePrefix,
		R.string.hintNotification1,
		R.string.hintNotification2,
		R.string.hintNotificationFirstLetter1,
		R.string.hintNotificationFirstLetter2
	};
	private static final int[] MORE_LETTERS_NOTIFICATION_IDS = {
		R.string.notificationMessagePrefix,
		R.string.hintNotification1,
		R.string.hintNotification2,
		R.string.hintNotificationMoreLetters1
	};

	private NotificationManager notman;

	/**
	 * Collects the non-blank strings for the given ids and returns one at random, or "" when all
	 * are blank, which makes onReceive send nothing.
	 */
	private String getNotification(Context ctx, int[] idPool) {
		ArrayList<String> possibleNotifications = new ArrayList<String>();
		for (int notiId : idPool) {
			String notification = ctx.getString(notiId).trim();
			if (notification.length()>0)
			{
				possibleNotifications.add(notification);
			}
		}
		Collections.shuffle(possibleNotifications);	
		return possibleNotifications.size() > 0 ? possibleNotifications.get(0) : "";
	}

	private String getFirstLetterNotification(Context ctx) {
		return getNotification(ctx, FIRST_LETTER_NOTIFICATION_IDS);
	}

	private String getMoreLettersNotification(Context ctx) {
		return getNotification(ctx, MORE_LETTERS_NOTIFICATION_IDS);

	}
	
	/**
	 * Adds positions 0 to nChars-1 that are not already present, then saves once.
	 */
	private void setHintAsShowJoker(GameStateAdapter gsa, int nChars) {
		ArrayList<Integer> indices = gsa.getShowJokerIndices();
		for (int i = 0; i < nChars; i++) {
			if (!indices.contains(i)) {
				indices.add(i);
			}			
		}
		gsa.save();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		notman = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);		   
		GameStateAdapter gsa = GameStateAdapter.getInstance(context);
		Puzzle photo = gsa.getPhoto();
		if (photo == null) {
			return;
		}
		int nNotiCurrent = gsa.getCountNotificationsCurrentWord();
		if (nNotiCurrent == -1) {
			return;
		}		
		// A negative count other than -1 is treated as a fresh start at 0.
		if (nNotiCurrent < 0) {
			nNotiCurrent = 0;
		} else {
			// Clamps a count that reached length-1 or exceeded 3 to min(length-2, 4). For example,
			// "HOUSE" with count 4 becomes 3, which reveals "HOUS".
			if (nNotiCurrent >= photo.getSolution().length()-1 || nNotiCurrent > 3) {
				nNotiCurrent = Math.min(photo.getSolution().length()-2, 4); 
			}				
		}
		// The hint holds the first nNotiCurrent+1 letters. For "APPLE", counts 0 to 3 give "A",
		// "AP", "APP" and "APPL". After "APPL", the length-4 rule sets the counter to -1. For
		// "CAT", "C" is followed by "CA", and then the length-minus-one rule stops hints.
		StringBuilder hint = new StringBuilder(nNotiCurrent+1);
		for (int i = 0; i<nNotiCurrent;i++) {				
			hint.append(photo.getSolution().charAt(i));
		}
		hint.append(photo.getSolution().charAt(nNotiCurrent));	
		String notificationMessageTemplate;
		if (hint.length() == 1) {
			notificationMessageTemplate = getFirstLetterNotification(context);     
		} else {
			notificationMessageTemplate = getMoreLettersNotification(context);			
		}
		// A blank template aborts the broadcast before the counter advances, so the same hint is
		// tried again on the next broadcast.
		if (notificationMessageTemplate.length() == 0) {
			return;
		}
		// The hint is the only format argument for the template.
		String notificationMessage = String.format(notificationMessageTemplate, hint);
		Intent intent2 = new Intent(context,Splash.class);
		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Notification noti = new NotificationCompat.Builder(context)
		.setContentTitle(context.getString(R.string.appName))
		.setContentText(notificationMessage)
		.setTicker(notificationMessage)
		.setSmallIcon(R.drawable.ic_launcher)
		.setAutoCancel(true)
		.setContentIntent(PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_ONE_SHOT))
		.build();              
		// Advances the counter for the next broadcast, using the same clamp as above.
		nNotiCurrent++;
		if (nNotiCurrent >= photo.getSolution().length()-1 || nNotiCurrent > 3) {
			nNotiCurrent = Math.min(photo.getSolution().length()-2, 4); 
		}			
		// -1 marks that no further hint notifications are sent for this word
		if (hint.length() == 4 || hint.length() == photo.getSolution().length()-1) {
			nNotiCurrent = -1;
		}
		// The counter and the revealed positions are both saved before the notification is posted.
		gsa.setCountNotificationsCurrentWord(nNotiCurrent);	
		setHintAsShowJoker(gsa, hint.length());
		notman.notify(DEFAULT_NOTIFICATION_ID, noti);				
	}
}
