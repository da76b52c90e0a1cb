/*
 * Posts a daily bonus-puzzle notification when its alarm fires. onReceive runs the checks and any
 * import on a new thread through an RxJava Observable, then passes the puzzle to the main thread,
 * where createNotification builds the notification and it is posted under id 2. A puzzle is
 * emitted only when today's puzzle is not yet solved, the player's level is at least 11, the
 * flavor config enables the daily challenge and the puzzle's pictures are stored locally; one
 * puzzle is imported first when needed and the device is online. Failures that reach the error
 * callback are logged to the tracker.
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
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Splash;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BonusPuzzleAlarmReceiver extends BroadcastReceiver {

    @Inject DatabaseAdapter database;
    @Inject FlavorConfig flavorConfig;
    @Inject BonusPuzzleImporter bonusPuzzleImporter;
    @Inject Tracker tracker;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Injection has to happen before the Observable is built, because the background callback
        // reads the injected fields.
        Components.getApplicationComponent().inject(this);
        Observable.create(new Observable.OnSubscribe<BonusPuzzle>() {
            @Override
            public void call(Subscriber<? super BonusPuzzle> subscriber) {
                BonusPuzzle todayBonusPuzzle = database.getCurrentBonusPuzzle();
                // Players below this level get no bonus notification: level 10 returns below,
                // level 11 continues.
                int minLevelForBonusNotification = 11;
                // skip if already solved, level too low or daily challenge disabled
                if ((todayBonusPuzzle != null && todayBonusPuzzle.solved) ||
                        database.getLevel() < minLevelForBonusNotification ||
                        !flavorConfig.isDailyChallengeEnabled()) {
                    // Returning without calling onNext emits nothing, so no notification is
                    // posted.
                    return;
                }

                // An import is tried only when today's puzzle is missing or its pictures are not
                // on the device, and only while online; offline, the code falls through with
                // whatever the database already holds.
                if ((todayBonusPuzzle == null ||
                        !todayBonusPuzzle.getMetadata().getPuzzleImageInfo().hasLocalPictures(context))
                        && WhatsInTheFoto.getInstance().isOnline()) {
                    // Imports a single puzzle, then reads the current bonus puzzle again so the
                    // check below sees the imported row.
                    bonusPuzzleImporter.importPuzzles(context, 1);
                    todayBonusPuzzle = database.getCurrentBonusPuzzle();
                }

                // Emitting only when the pictures are now local means a notification is posted
                // only for a puzzle the device can display.
                if (todayBonusPuzzle != null && todayBonusPuzzle.getMetadata().getPuzzleImageInfo().hasLocalPictures(context)) {
                    subscriber.onNext(todayBonusPuzzle);
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BonusPuzzle>() {
                    @Override
                    public void call(BonusPuzzle bonusPuzzle) {
                        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // This runs on the main thread because of observeOn; reusing id 2 makes a
                        // later bonus notification replace this one.
                        nm.notify(2, createNotification(bonusPuzzle, context));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The new exception wraps the throwable's cause, not the throwable itself.
                        tracker.logException(new RuntimeException("Cannot show bonus puzzle for today", throwable.getCause()));
                    }
                });
    }

    /**
     * The four puzzle descriptions fill the bonusNotification format placeholders in order;
     * String.format ignores any arguments the format does not use.
     */
    private Notification createNotification(BonusPuzzle bonusPuzzle, Context context) {

        final String notificationMessage = String.format(context.getString(R.string.bonusNotification), bonusPuzzle.description1, bonusPuzzle.description2, bonusPuzzle.description3, bonusPuzzle.description4);
        final Intent openIntent = new Intent(context, Splash.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Stays null when no notification bitmap exists, so the builder then uses the standard
        // text layout.
        NotificationCompat.Style style = null;

        PuzzleImageInfo puzzleImageInfo = bonusPuzzle.getMetadata().getPuzzleImageInfo();

        if (puzzleImageInfo.hasNotificationBitmap(context)) {
            style = new NotificationCompat.BigPictureStyle()
                .bigPicture(puzzleImageInfo.getNotificationBitmap(context))
                .setBigContentTitle(context.getString(R.string.appName))
                .setSummaryText(notificationMessage);
        }

        // Uses the v7 builder, unlike the v4 builder in the other receivers, with the same title,
        // color, icons and one-shot Splash intent.
        Notification notification = new android.support.v7.app.NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.appName))
                .setContentText(notificationMessage)
                .setStyle(style)
                .setColor(context.getResources().getColor(R.color.blue))
                .setTicker(notificationMessage)
                .setSmallIcon(R.drawable.ic_push)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_ONE_SHOT))
                .build();
        return notification;
    }
}
