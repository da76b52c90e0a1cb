/*
 * Posts a hint notification that reveals the leading letters of the current puzzle's solution, one
 * more letter each time the alarm fires. Each hint also increments the puzzle's hint count in the
 * database and adds the revealed positions to the puzzle's JokerAdapter show indices. Hints stop
 * at four letters, at one letter less than the solution, and on level 1; the notification itself
 * is posted only when hint notifications are enabled in settings.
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

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.JokerAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.Splash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HintAlarmReceiver extends BroadcastReceiver {

    /**
     * Upper bound on countHints; together with the solution length it caps how many letters can be
     * revealed.
     */
    private static final int MAX_HINTS = 4;

    /**
     * Message pool for a one-letter hint; one non-blank entry is picked at random.
     */
    private static final int[] FIRST_LETTER_NOTIFICATION_IDS = {
            R.string.notificationMessagePrefix,
            R.string.hintNotification1,
            R.string.hintNotification2,

            R.string.hintNotificationFirstLetter1,
            R.string.hintNotificationFirstLetter2
    };

    /**
     * Message pool used once the hint has two or more letters.
     */
    private static final int[] MORE_LETTERS_NOTIFICATION_IDS = {
        R.string.notificationMessagePrefix,
        R.string.hintNotification1,
        R.string.hintNotification2,

        R.string.hintNotificationMoreLetters1
    };

    @Inject DatabaseAdapter database;
    @Inject SettingsStorage settings;

    /**
     * Drops resources that are blank after trimming, shuffles the rest and returns the first; if
     * every entry is blank it returns the empty string, which then formats to an empty message.
     */
    private static String getNotification(Context context, int[] idPool) {
        final List<String> possibleNotifications = new ArrayList<>();
        for (int notiId : idPool) {
            final String notification = context.getString(notiId).trim();
            if (notification.length() > 0) {
                possibleNotifications.add(notification);
            }
        }

        Collections.shuffle(possibleNotifications);

        return possibleNotifications.size() > 0 ? possibleNotifications.get(0) : "";
    }

    private String getFirstLetterNotification(Context context) {
        return getNotification(context, FIRST_LETTER_NOTIFICATION_IDS);
    }

    private String getMoreLettersNotification(Context context) {
        return getNotification(context, MORE_LETTERS_NOTIFICATION_IDS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("Notification", "HintAlarmReceiver onReceive");

        Components.getApplicationComponent().inject(this);

        NotificationManager notman = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Puzzle puzzle = database.getCurrentPuzzle();
        // Revealed letters are capped at four and at one less than the solution length: for a
        // six-letter solution countHints 0 to 3 pass and give hints of one to four letters, while
        // for a three-letter solution countHints 2 already returns here, so at most two letters
        // are shown.
        if (puzzle == null || puzzle.countHints >= MAX_HINTS || puzzle.countHints >= (puzzle.solution.length() - 1) || database.getLevel() == 1) {
            return;
        }

        // The hint is the first countHints + 1 characters of the solution, e.g. countHints 1 on
        // APPLE gives AP.
        StringBuilder hint = new StringBuilder(puzzle.countHints + 1);
        for (int i = 0; i < puzzle.countHints + 1; i++) {
            hint.append(puzzle.solution.charAt(i));
        }

        final String notificationMessageTemplate
                = hint.length() == 1 ? getFirstLetterNotification(context) : getMoreLettersNotification(context);

        // The hint letters fill the chosen template's format placeholder.
        final String notificationMessage = String.format(notificationMessageTemplate, hint);
        final Intent openIntent = new Intent(context, Splash.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Notification n = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.appName))
                .setColor(context.getResources().getColor(R.color.blue))
                .setContentText(notificationMessage)
                .setTicker(notificationMessage)
                .setSmallIcon(R.drawable.ic_push)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_ONE_SHOT))
                .build();

        // The hint count and show indices are updated whether or not the setting below lets the
        // notification through.
        database.incrementCountHints(puzzle);

        JokerAdapter jokerAdapter = database.getJokerAdapter(puzzle);
        List<Integer> existingJokerIndices = jokerAdapter.getShowIndices();
        List<Integer> newJokerIndices = new ArrayList<>();
        // Adds only positions not yet shown, so repeated alarms store no duplicate indices; e.g.
        // with index 0 already shown and a two-letter hint, only 1 is added.
        for(int i = 0; i < hint.length(); i++) {
            if(!existingJokerIndices.contains(i)) {
                newJokerIndices.add(i);
            }
        }

        jokerAdapter.addShowIndices(newJokerIndices.toArray(new Integer[newJokerIndices.size()]));
        if(settings.isHintNotificationEnabled()) {
            // Id 1 makes each new hint notification replace the previous one, so only the latest
            // hint stays visible.
            notman.notify(1, n);
        }
    }

}
