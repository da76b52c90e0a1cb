/*
 * Schedules one-shot broadcasts to SeasonEndAlarmReceiver around the stored season end: one at or
 * after it, and one each 5, 3, 2 and 1 days before it. Each fires at a random moment in a 3-hour
 * window starting at hour 17. reschedule first cancels earlier alarms under request codes 0 to 4,
 * then loads the season end and sets every slot that still lies in the future. If no season end is
 * stored, only the cancellation happens.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.SeasonEnd;
import de.raltatia.whatsinthefoto.notification.SeasonEndAlarmReceiver;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

final class SeasonEndAlarms {
	/**
	 * 3 hours is 10,800,000 ms, which fits in an int as Random.nextInt requires.
	 */
	private static final int MAX_DELAY = (int) TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS);
	private static final int NOTIFICATION_HOUR = NotificationAlarmScheduler.NOTIFICATION_HOUR - 1;
	private static final int NOTIFICATION_HOUR_SPAN = 3;
	private static final int[] DAYS_LEFT = {5, 3, 2, 1};

	private final Context context;
	private final AlarmManager alarmManager;
	private final Random random;
	private final DuelStorage duelStorage;

	SeasonEndAlarms(Context context, AlarmManager alarmManager, Random random, DuelStorage duelStorage) {
		this.context = context;
		this.duelStorage = duelStorage;
		this.alarmManager = alarmManager;
		this.random = random;
	}

	static Date dateBefore(Date date, int daysLeft, int notificationHour, int notificationHourSpan) {
		Calendar seasonEnd = GregorianCalendar.getInstance();
		seasonEnd.setTime(date);
		// notify at previous day if season end is within NOTIFICATION_HOUR_SPAN
		if (seasonEnd.get(Calendar.HOUR_OF_DAY) <= (notificationHour + notificationHourSpan)) {
			seasonEnd.add(Calendar.DAY_OF_MONTH, -1);
		}
		seasonEnd.add(Calendar.DAY_OF_MONTH, -daysLeft);
		seasonEnd.set(Calendar.HOUR_OF_DAY, notificationHour);
		return seasonEnd.getTime();
	}

	static Date dateAfter(Date date, int notificationHour) {
		Calendar seasonEnd = GregorianCalendar.getInstance();
		seasonEnd.setTime(date);

		// notify at next day if season end is after desired hour
		if (seasonEnd.get(Calendar.HOUR_OF_DAY) >= notificationHour) {
			seasonEnd.add(Calendar.DAY_OF_MONTH, 1);
		}

		seasonEnd.set(Calendar.HOUR_OF_DAY, notificationHour);
		return seasonEnd.getTime();
	}

	void reschedule() {
		cancelAll();

		SeasonEnd seasonEnd = duelStorage.loadSeasonEnd();
		if (seasonEnd == null) return;

		Intent intent = SeasonEndAlarmReceiver.obtainIntent(this.context, seasonEnd.getSeason());
		// Request code 0 is the after-end slot and the days-before slots use 1 to 4, the same five
		// codes that cancelAll clears.
		scheduleIntent(intent, createNotificationSlot(dateAfter(seasonEnd.getDate(), NOTIFICATION_HOUR)), 0);

		for (int i = 0; i < DAYS_LEFT.length; ++i) {
			int daysLeft = DAYS_LEFT[i];
			scheduleIntent(intent, createNotificationSlot(dateBefore(seasonEnd.getDate(), daysLeft, NOTIFICATION_HOUR, NOTIFICATION_HOUR_SPAN)), i + 1);
		}
	}

	private Date createNotificationSlot(Date seasonEndDate) {
		int delay = random.nextInt(MAX_DELAY);
		return new Date(seasonEndDate.getTime() + delay);
	}

	private void scheduleIntent(Intent intent, Date date, int slot) {
		long millis = date.getTime();
		// Past slots are skipped, so a season end close to now schedules only its remaining slots.
		if (millis <= System.currentTimeMillis()) return;

		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, slot, intent, PendingIntent.FLAG_ONE_SHOT);
		alarmManager.set(AlarmManager.RTC_WAKEUP, millis, alarmIntent);
	}

	private void cancelAll() {
		Intent intent = SeasonEndAlarmReceiver.obtainIntent(this.context, Season.createCurrentSeason());
		for (int i = 0; i < DAYS_LEFT.length + 1; ++i) {
			// FLAG_NO_CREATE returns null when no matching alarm exists, so only slots that were
			// actually set get cancelled.
			PendingIntent alarmIntent = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_NO_CREATE);
			if (alarmIntent != null)
				alarmManager.cancel(alarmIntent);
		}
	}
}
