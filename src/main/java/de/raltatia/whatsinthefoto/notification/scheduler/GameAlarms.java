/*
 * Sets up the repeating wake-up alarms behind hint and daily puzzle notifications, based on the
 * notification hour from NotificationAlarmScheduler. reschedule picks the next occurrence of that
 * hour. For each receiver it checks through existsPendingIntent whether a matching broadcast is
 * already registered, and only if not does it create one via setAlarm. The checks and setAlarm use
 * request code 0 and an explicit component intent, so they refer to the same PendingIntent. The
 * daily puzzle alarm follows the settings flag and is cancelled when that flag is off.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.raltatia.whatsinthefoto.notification.DailyPuzzleAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.hint.HintAlarmReceiver;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.util.time.Dates;
import de.raltatia.whatsinthefoto.util.time.TimeSpan;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

final class GameAlarms {
	private final Context context;
	private final AlarmManager alarmManager;
	private final Random random;
	private final SettingsPreferences settings;

	GameAlarms(Context context, AlarmManager alarmManager, Random random, SettingsPreferences settings) {
		this.context = context;
		this.alarmManager = alarmManager;
		this.random = random;
		this.settings = settings;
	}

	/**
	 * Schedules daily recurring alarms.
	 *
	 * @return true, if at least one alarm has been set
	 */
	boolean reschedule() {
		Calendar now = GregorianCalendar.getInstance();
		long timestamp = Dates.getTimestampFromDayAtHour(now.getTime(), NotificationAlarmScheduler.NOTIFICATION_HOUR);

		// Once the hour has been reached today, the first trigger moves one day on. With an hour
		// of 9 at 10:30, the base becomes 9:00 tomorrow; at 8:59 it stays today.
		if (now.get(Calendar.HOUR_OF_DAY) >= NotificationAlarmScheduler.NOTIFICATION_HOUR)
			timestamp += TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

		boolean anyAlarmSet = false;

		// alarm for hint notifications (start 2 hours after timestamp)
		Intent hintAlarmIntent = new Intent(context, HintAlarmReceiver.class);
		if (!existsPendingIntent(hintAlarmIntent)) {
			setAlarm(hintAlarmIntent, AlarmTime.randomForEveryDay(timestamp + TimeUnit.HOURS.toMillis(2), TimeSpan.fromDuration(1, TimeUnit.HOURS), random));
			anyAlarmSet = true;
		}

		// alarm for daily puzzle notifications
		Intent dailyPuzzleAlarmIntent = new Intent(context, DailyPuzzleAlarmReceiver.class);
		if (!settings.isDailyPuzzleNotificationEnabled()) {
			cancelDailyPuzzleAlarms();
		} else if (!existsPendingIntent(dailyPuzzleAlarmIntent)) {
			setAlarm(dailyPuzzleAlarmIntent, AlarmTime.randomForEveryDay(timestamp, TimeSpan.fromDuration(2, TimeUnit.HOURS), random));
			anyAlarmSet = true;
		}
		return anyAlarmSet;
	}

	private boolean existsPendingIntent(Intent intent) {
		// FLAG_NO_CREATE only looks up an existing matching PendingIntent and returns null instead
		// of creating one.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null;
	}

	private void setAlarm(Intent intent, AlarmTime alarmTime) {
		Log.v("Notification", "NotificationAlarmManager setAlarm " + intent.getComponent().toString());
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTriggerAtMillis(), alarmTime.getIntervalMillis(), alarmIntent);
	}

	private void cancelDailyPuzzleAlarms() {
		Log.v("Notification", "NotificationAlarmManager cancelDailyPuzzleAlarms");
		Intent alarmIntent = new Intent(context, DailyPuzzleAlarmReceiver.class);
		PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);
		if (pendingAlarmIntent != null) {
			alarmManager.cancel(pendingAlarmIntent);
			// Cancelling the PendingIntent as well makes the next FLAG_NO_CREATE lookup return
			// null, so re-enabling the setting lets reschedule register the alarm again.
			pendingAlarmIntent.cancel();
		}
	}
}
