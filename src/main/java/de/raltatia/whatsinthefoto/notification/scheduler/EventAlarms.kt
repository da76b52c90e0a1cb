/*
 * Schedules wake-up alarms for events that start after today, one alarm for each non-blank
 * notification text. reschedule reads every event from EventAdapter. setEventStartAlarm derives
 * the time for each text from the event's start date, and setOneShotAlarm wraps the text in a
 * one-shot broadcast to EventStartAlarmReceiver.
 */
package de.raltatia.whatsinthefoto.notification.scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.notification.EventStartAlarmReceiver
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.util.time.Dates
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import java.util.Date
import java.util.Random
import java.util.concurrent.TimeUnit

class EventAlarms(private val context: Context,
                  private val alarmManager: AlarmManager,
                  private val random: Random,
                  private val eventAdapter: EventAdapter) {

    fun reschedule() {
        val events = eventAdapter.events()
        val today = FourpicsDateString.today()

        for (event in events) {
            // Events whose start date is today or earlier get no alarm.
            if (event.startDate > today) {
                setEventStartAlarm(event)
            }
        }
    }

    private fun setEventStartAlarm(event: Event) {
        // 18 o'clock + 2 hrs + one day per text + rand(1 hr)
        val baseAlarmTime = TimeUnit.HOURS.toMillis(2).let {
            // Example: text 1 of an event fires on the day after its start, between 20:00 and
            // 21:00.
            Dates.getTimestampFromDayAtHour(Date(FourpicsDateString.toMillis(event.startDate)), 18) + it
        }

        for (i in 0 until event.getCountNotificationTexts()) {
            val msg = event.getNotificationText(i)

            // Null texts and texts of only whitespace or control characters are skipped, but they
            // still use up their day slot, because the offset comes from i.
            msg?.takeIf { !it.trim { c -> c <= ' ' }.isEmpty() }?.let {
                setOneShotAlarm(baseAlarmTime + TimeUnit.DAYS.toMillis(i.toLong()) + getRandTimeSpanInMSec(1), it)
            }
        }
    }

    private fun getRandTimeSpanInMSec(hours: Int): Int {
        // Returns a uniform offset in [0, hours) as milliseconds, so 1 hour gives at most
        // 3,599,999.
        return random.nextInt(TimeUnit.HOURS.toMillis(hours.toLong()).toInt())
    }

    private fun setOneShotAlarm(alarmTime: Long, msg: String) {
        val intent = EventStartAlarmReceiver.obtainIntent(context, msg)
        val requestCode = "EventStart${FourpicsDateString.fromMillis(alarmTime)}".hashCode()
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT)
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
    }
}
