/*
 * Checks the notification paths: alarms the home screen schedules, their receivers, the push
 * service and the job that posts duel messages, and where opening a notification leads.
 * Robolectric shadows of AlarmManager and NotificationManager let tests find and fire scheduled
 * alarms and read posted notifications. Some receivers are called directly. Pushes run through
 * handlePush, which performs the job's work synchronously.
 */
package de.raltatia.whatsinthefoto.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.entity.Season
import de.raltatia.whatsinthefoto.model.NotificationType
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.activity.Splash
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.startProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The alarms the home screen schedules, the notifications their receivers and the push service post, and where these lead. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Matches each alarm's PendingIntent target class against the receiver. Returns null when no
     * such alarm is scheduled, which is how a switched-off alarm shows.
     */
    private fun alarmFor(receiver: Class<*>) =
        alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms, about 5 s in all. Stops as
     * soon as anything is posted and returns whatever is there.
     */
    private fun waitForNotifications(): List<android.app.Notification> {
        for (i in 0 until 100) { // the hint's preview picture is fetched away from the main thread
            shadowOf(Looper.getMainLooper()).idle()
            if (notifications.allNotifications.isNotEmpty()) break
            Thread.sleep(50)
        }
        return notifications.allNotifications
    }

    /** The player is past level 1 and leaves the game; the hint alarm fires, and its notification leads back home. */
    @Test
    fun hintAlarmPostsItsNotificationAndOpeningItReachesHome() {
        val home = homeFrom(app)
        home.get().database.setLevel(2)
        // Stopping home must have scheduled the hint alarm, or the !! below fails.
        home.pause().stop()

        alarms.fireAlarm(alarmFor(de.raltatia.whatsinthefoto.notification.hint.HintAlarmReceiver::class.java)!!)
        val hint = waitForNotifications().single()
        assertEquals(app.getString(R.string.hint_notification_channel_id), hint.channelId)
        assertTrue(shadowOf(hint).contentText.isNotEmpty())

        // The started activity is read from the app shadow: Splash, with the HINT ordinal in the
        // NotificationType extra. Opening home with that same intent must show level 2.
        hint.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Splash::class.java.name, opened.component!!.className)
        assertEquals(NotificationType.HINT.ordinal, opened.getIntExtra("NotificationType", -1))
        assertEquals("2", homeFrom(app, opened).get().findViewById<TextView>(R.id.tvLevel).text.toString())
    }

    @Test
    fun receiversHonourTheirSwitches() {
        val home = homeFrom(app)
        home.get().database.setLevel(2)
        val settings = SettingsPreferences(app)
        settings.isHintNotificationEnabled = false
        settings.isDailyPuzzleNotificationEnabled = false
        settings.isDuelNotificationEnabled = false
        home.pause().stop()

        // With its switch off, no daily alarm is scheduled. The hint alarm still is, but its
        // receiver must post nothing.
        assertEquals(null, alarmFor(DailyPuzzleAlarmReceiver::class.java))
        alarms.fireAlarm(alarmFor(de.raltatia.whatsinthefoto.notification.hint.HintAlarmReceiver::class.java)!!)
        // Called directly because there is no daily alarm to fire.
        DailyPuzzleAlarmReceiver().onReceive(app, Intent(app, DailyPuzzleAlarmReceiver::class.java))
        handlePush("Anna played her turn")
        assertEquals(emptyList<Any>(), waitForNotifications())
    }

    @Test
    fun seasonEndAlarmPostsTheSeasonsReminder() {
        val season = Season.createCurrentSeason()
        // Called directly with the intent built for the current season. The reminder text must
        // embed that season's name in the default locale.
        SeasonEndAlarmReceiver().onReceive(app, SeasonEndAlarmReceiver.obtainIntent(app, season))

        val reminder = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.seasonEndNotification, season.getDisplayName(Locale.getDefault())), shadowOf(reminder).contentText)
        assertEquals(app.getString(R.string.multiplayer_notification_channel_id), reminder.channelId)
    }

    /** A duel message while the game is in the background: the push service queues it, and its job posts the notification. */
    @Test
    fun pushMessageBecomesItsNotification() {
        startProcess(app)
        val fcm = Robolectric.setupService(FCMService::class.java)
        fcm.onNewToken("token-1")
        assertEquals("token-1", PushTokenStorage(app).loadPushToken())

        fcm.onMessageReceived(RemoteMessage.Builder("duel").addData("text", "Anna played her turn").build())
        // In the background the message is not posted at once. A pending job for FCMIntentService
        // must exist, and handlePush then runs that work.
        val jobs = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler).allPendingJobs
        assertTrue(jobs.any { it.service.className == FCMIntentService::class.java.name })
        handlePush("Anna played her turn")

        val duel = notifications.allNotifications.single()
        assertEquals("Anna played her turn", shadowOf(duel).contentText)
        duel.contentIntent.send()
        assertEquals(NotificationType.DUEL.ordinal, shadowOf(app).nextStartedActivity.getIntExtra("NotificationType", -1))
    }

    /** In front, the message goes to the screen as the ordered broadcast, which the screen takes: no notification. */
    @Test
    fun pushMessageInFrontGoesToTheScreen() {
        startProcess(app)
        homeFrom(app)
        handlePush("Anna played her turn")

        // With home in front, the message goes out as a broadcast whose action is the package name
        // plus FCM_ORDERED_SEND. A receiver must be registered for it, and nothing is posted.
        val sent = shadowOf(app).broadcastIntents.single { it.action == "${app.packageName}.FCM_ORDERED_SEND" }
        assertEquals("Anna played her turn", FCMMessage.fromIntent(sent).text)
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(sent.action) })
        assertEquals(emptyList<Any>(), notifications.allNotifications)
    }

    /**
     * Builds a duel message with the given text and hands it to the top-level handlePush.
     */
    private fun handlePush(text: String) = handlePush(app, RemoteMessage.Builder("duel").addData("text", text).build())
}

/** Runs FCMIntentService's job for a message, as the job scheduler does with the work FCMService queued. */
internal fun handlePush(app: Context, message: RemoteMessage) {
    // Internal and top-level so other tests in the module can call it. Builds the work intent from
    // the message and creates the service through Robolectric. Then it calls onHandleWork by
    // reflection with access forced open, and idles the main looper so anything the work posted
    // runs.
    val work = FCMMessage.fromMessage(message).addToIntent(Intent(app, FCMIntentService::class.java))
    val service = Robolectric.buildService(FCMIntentService::class.java).create().get()
    FCMIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
        .apply { isAccessible = true }.invoke(service, work)
    shadowOf(Looper.getMainLooper()).idle()
}
