/*
 * Shows an event-start notification through the app's own Notification class, with text taken from
 * the intent built by obtainIntent. It stays silent when there is no current event, when that
 * event already has solved puzzles, or when the message is blank.
 */
package de.raltatia.whatsinthefoto.notification;

import android.content.Context;
import android.content.Intent;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.daily.event.Event;
import de.raltatia.whatsinthefoto.model.NotificationType;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Inject;

public class EventStartAlarmReceiver extends NotificationIntentReceiver {

    private static final String EXTRA_MESSAGE = "eventStartMsgId";

    @Inject EventAdapter eventAdapter;
    @Inject DatabaseAdapter databaseAdapter;

    /**
     * The intent carries the message text itself, not a resource id, under the eventStartMsgId
     * extra.
     */
    public static Intent obtainIntent(Context context, String message) {
        return new Intent(context, EventStartAlarmReceiver.class).putExtra(EXTRA_MESSAGE, message);
    }

    @Override
    public void onNotificationIntent(Context context, Intent intent) {
        Components.getApplicationComponent().inject(this);

        Event currentEvent = eventAdapter.loadCurrentEvent();
        // A solved-puzzle count above zero stops the notification; only an event with none solved
        // gets through.
        if (currentEvent == null || currentEvent.getSolvedPuzzles() > 0) {
            return;
        }

        String notificationMessage = intent.getStringExtra(EXTRA_MESSAGE);
        if (notificationMessage == null || notificationMessage.trim().isEmpty()) {
            return;
        }

        new Notification(context, getAnalytics(), notificationMessage, NotificationType.EVENT_START, null).show();
    }

}
