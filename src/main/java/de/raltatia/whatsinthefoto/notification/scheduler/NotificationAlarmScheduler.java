/*
 * Owns the game, event and season-end alarm sets and rebuilds all three when reschedule is called.
 * Each set is built with the application's AlarmManager and one shared Random. The constructor
 * creates the three sets once, and every reschedule call reuses them.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import android.app.AlarmManager;
import android.content.Context;

import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import java.util.Random;

import javax.inject.Inject;
import javax.inject.Named;

public final class NotificationAlarmScheduler {
	/**
	 * Package-visible so SeasonEndAlarms can derive its own hour from it, one hour earlier at 17.
	 */
	static final int NOTIFICATION_HOUR = 18;

	private final EventAlarms eventAlarms;
	private final GameAlarms alarms;
	private final SeasonEndAlarms seasonEndAlarms;

	@Inject
	public NotificationAlarmScheduler(@Named("ApplicationContext") Context context, SettingsPreferences settings, EventAdapter eventAdapter, DuelStorage duelStorage) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Random random = new Random();
		this.eventAlarms = new EventAlarms(context, alarmManager, random, eventAdapter);
		this.alarms = new GameAlarms(context, alarmManager, random, settings);
		this.seasonEndAlarms = new SeasonEndAlarms(context, alarmManager, random, duelStorage);
	}

	public void reschedule() {
		alarms.reschedule();
		eventAlarms.reschedule();
		seasonEndAlarms.reschedule();
	}
}
