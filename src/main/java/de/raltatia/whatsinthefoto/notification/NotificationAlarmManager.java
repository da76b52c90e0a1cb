/*
 * Schedules Android alarms that wake the device and broadcast to the app's notification receivers.
 * updateAlarms sets daily repeating alarms for hints, bonus puzzles and gifts at 18:00 plus a
 * random delay of up to three hours. It skips any alarm whose PendingIntent already exists and
 * removes the bonus alarm when that setting is off. setEventStartAlarms sets one-shot alarms for
 * each notification text of events that start after today. Event texts travel to the receiver as
 * an Intent extra.
 */
package de.raltatia.whatsinthefoto.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class NotificationAlarmManager {
  public static final int NOTIFICATION_ID_HINT = 1;
  public static final int NOTIFICATION_ID_BONUS = 2;
  public static final int NOTIFICATION_ID_GIFT = 3;
  public static final int NOTIFICATION_ID_MIGRATION = 4;
  public static final int NOTIFICATION_ID_EVENT_START = 5;
  /**
   * Intent extra keys; the event-start extra carries the text itself, the app-update extra carries
   * a resource id.
   */
  public static final String EXTRA_EVENT_START_MESSAGE_ID = "eventStartMsgId";
  public static final String EXTRA_APP_UPDATE_MESSAGE_ID = "appUpdateMsgId";
  /**
   * Base hour for daily and event-start alarms; with the random delay of under three hours, alarms
   * fire between 18:00 and 21:00.
   */
  private static final int NOTIFICATION_HOUR = 18;
  private static final int APP_UPDATE_NOTIFICATION_START_HOUR = 10;
  private static final int APP_UPDATE_NOTIFICATION_END_HOUR = 22;

  private final WhatsInTheFoto context;
  private final AlarmManager alarm;
  /**
   * Shared by setAlarm and getRandTimeSpanInMSec to draw the random delay.
   */
  private final Random random = new Random();
  private SettingsStorage settings;
  private final EventAdapter eventAdapter;

  @Inject
  public NotificationAlarmManager(WhatsInTheFoto context, SettingsStorage settings, EventAdapter eventAdapter) {
    this.context = context;
    this.settings = settings;
    this.alarm = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    this.eventAdapter = eventAdapter;
  }

  /** Returns the timestamp reflecting today at given h:00:00. */
  private static long getTimestampFromTodayAtXOClock(int hOClock) {
    // The date comes from now, while the constructor sets the time to exactly h:00 with zero
    // seconds and milliseconds.
    Calendar cal = GregorianCalendar.getInstance();
    GregorianCalendar dateHOClock = new GregorianCalendar(
      cal.get(GregorianCalendar.YEAR),
      cal.get(GregorianCalendar.MONTH),
      cal.get(GregorianCalendar.DAY_OF_MONTH),
      hOClock, 0
    );
    return dateHOClock.getTimeInMillis();
  }

  /** Returns the timestamp reflecting day of date at given h:00:00. */
  private static long getTimestampFromDayAtXOClock(Date date, int hOClock) {
    // Milliseconds are carried over from date unchanged; only hour, minute and second are reset.
    Calendar dateHOClock = new GregorianCalendar();
    dateHOClock.setTime(date);

    dateHOClock.set(Calendar.HOUR_OF_DAY, hOClock);
    dateHOClock.set(Calendar.MINUTE, 0);
    dateHOClock.set(Calendar.SECOND, 0);

    return dateHOClock.getTimeInMillis();
  }

  /**
   * Sets alarms for all future event starts.
   */
  public void setEventStartAlarms() {
    List<Event> events = eventAdapter.loadEvents();
    // Start dates are compared as date-identifier strings, so events starting today or earlier get
    // no alarm.
    String today = BonusDateIdentifier.createForToday();
    for (Event event : events) {
      if (event.getStartDate().compareTo(today) > 0) {
        setEventStartAlarm(event);
      }
    }
  }

  private void setEventStartAlarm(Event event) {
    /* Calculate the timestamp 18:00:00 on startDate,
     * then add the random timespan and the days
     * for the multiple occurrences of the identical event
     * and set at alarm.
     */
    long msgTimestamp = getTimestampFromDayAtXOClock(BonusDateIdentifier.parse(event.getStartDate()), NOTIFICATION_HOUR);

    // The i-th text fires i days after the start date; for example, text 2 fires two days after
    // the start, between 18:00 and 21:00. Null or blank texts are skipped without shifting the
    // days of later texts.
    for (int i = 0; i < event.getCountNotificationTexts(); ++i) {
      String notificationText = event.getNotificationText(i);
      if (notificationText != null && !notificationText.trim().isEmpty()) {
        setOneShotAlarm(
            EventStartAlarmReceiver.class, EXTRA_EVENT_START_MESSAGE_ID,
            msgTimestamp + daysToMSec(i) + getRandTimeSpanInMSec(3), notificationText
        );
      }
    }
  }

  private static long daysToMSec(int nDays) {
    // For example, 1 day gives 86,400,000 ms.
    return TimeUnit.MILLISECONDS.convert(nDays, TimeUnit.DAYS);
  }

  private int getRandTimeSpanInMSec(int nHours) {
    // For 3 hours the bound is 10,800,000, so the result lies in [0, 10,800,000).
    return random.nextInt((int) TimeUnit.MILLISECONDS.convert(nHours, TimeUnit.HOURS));
  }

  private void setOneShotAlarm(Class<? extends BroadcastReceiver> alarmReceiverClass, String extraMsgId, long alarmTime, int resIdMessage) {
    Intent intent = new Intent(context, alarmReceiverClass);
    intent.putExtra(extraMsgId, resIdMessage);
    // The resource id doubles as the request code, so alarms for different messages keep separate
    // PendingIntents.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
      context, resIdMessage, intent, PendingIntent.FLAG_ONE_SHOT
    );
    alarm.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
  }

  private void setOneShotAlarm(Class<? extends BroadcastReceiver> alarmReceiverClass, String extraMsgId, long alarmTime, String msg) {
    Intent intent = new Intent(context, alarmReceiverClass);
    intent.putExtra(extraMsgId, msg);

    // PendingIntent is cached (deactivates previous alarm) if not unique...
    int uniqueId = ("EventStart" + BonusDateIdentifier.createForDate(new Date(alarmTime))).hashCode();
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
        context, uniqueId, intent, PendingIntent.FLAG_ONE_SHOT
    );

    alarm.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
  }

  @SuppressWarnings("unused")
  private void setAppUpdateAlarm(long alarmTime, int resIdMessage) {
    setOneShotAlarm(AppUpdateAlarmReceiver.class, EXTRA_APP_UPDATE_MESSAGE_ID, alarmTime, resIdMessage);
  }

  public void updateAlarms() {
    Intent intent;

    Calendar cal = GregorianCalendar.getInstance();
    GregorianCalendar Date6Pm = new GregorianCalendar(
            cal.get(GregorianCalendar.YEAR),
            cal.get(GregorianCalendar.MONTH),
            cal.get(GregorianCalendar.DAY_OF_MONTH),
            NOTIFICATION_HOUR, 0
    );

    long alarmTime = Date6Pm.getTimeInMillis();
    // At 18:00 or later the first firing moves to tomorrow; for example, at 19:30 it becomes
    // tomorrow at 18:00 plus the random delay.
    if (cal.get(GregorianCalendar.HOUR_OF_DAY) >= NOTIFICATION_HOUR)
      alarmTime += TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

    intent = new Intent(context, HintAlarmReceiver.class);
    // existsPendingIntent uses request code 0, the same as setAlarm, so an alarm set earlier is
    // found and keeps its original random time.
    if (!existsPendingIntent(intent)) {
      setAlarm(intent, alarmTime);
    }

    intent = new Intent(context, BonusPuzzleAlarmReceiver.class);
    // Cancelling when disabled removes the PendingIntent, so re-enabling later passes the
    // existence check and schedules afresh.
    if (!settings.isBonusNotificationEnabled()) {
      cancelBonusAlarms();
    } else if (!existsPendingIntent(intent)) {
      setAlarm(intent, alarmTime);
    }

    intent = new Intent(context, GiftAlarmReceiver.class);
    if (!existsPendingIntent(intent)) {
      setAlarm(intent, alarmTime);
    }
  }

  private boolean existsPendingIntent(Intent i) {
    // FLAG_NO_CREATE returns null instead of creating a PendingIntent, which makes this a pure
    // lookup.
    return PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_NO_CREATE) != null;
  }

  private void setAlarm(Intent intent, long time) {
    Log.v("Notification", "NotificationAlarmManager setAlarm " + intent.getComponent().toString());

    // The random delay is drawn once here, so the alarm then repeats every 24 hours at that same
    // shifted time.
    alarm.setRepeating(
            AlarmManager.RTC_WAKEUP,
            time + this.random.nextInt((int) TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS)),
            TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS),
            PendingIntent.getBroadcast(context, 0, intent, 0)
    );
  }

  private void cancelBonusAlarms() {
    Log.v("Notification", "NotificationAlarmManager cancelBonusAlarms");
    Intent intent = new Intent(context, BonusPuzzleAlarmReceiver.class);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
    if (pendingIntent != null) {
      alarm.cancel(pendingIntent);
      // Cancelling the PendingIntent itself, not just the alarm, is what makes existsPendingIntent
      // return false afterwards.
      pendingIntent.cancel();
    }
  }
}
