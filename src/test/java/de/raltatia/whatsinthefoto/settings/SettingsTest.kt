package de.raltatia.whatsinthefoto.settings

import android.content.Intent
import android.media.SoundPool
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.facebook.FacebookSdk
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.ads.impl.PersonalizedAds
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.TrackingPreferencesImpl
import de.raltatia.whatsinthefoto.ui.activity.Imprint
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Settings as the player reaches it: the home screen's Ajustes button. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto

    private fun openSettings(): Settings {
        val home = homeFrom(app).get()
        return Robolectric.buildActivity(Settings::class.java, home.tap(R.id.btnSettings)).setup().get()
    }

    private fun Settings.item(label: Int): TextView {
        val list = findViewById<ListView>(R.id.lvSettings)
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as TextView }
            .first { it.text == getString(label) }
    }

    private fun Settings.tap(label: Int): Intent? {
        item(label).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    /** The sound player's pool, where a played sound shows. */
    private fun Settings.soundPool(): SoundPool {
        val player = sound.javaClass.getDeclaredField("player").apply { isAccessible = true }.get(sound)
        return player.javaClass.getDeclaredField("soundPool").apply { isAccessible = true }.get(player) as SoundPool
    }

    /** Sound off silences the clicks; usage data off tells the player it applies later and stops the trackers. Both stay off; usage data on restarts them. */
    @Test
    fun soundAndUsageDataSwitchesPersistAndApply() {
        val settings = openSettings()
        val pool = shadowOf(settings.soundPool())
        for (i in 0 until 100) { // the sounds load away from the main thread
            settings.tap(R.string.privacyPolicyTitle)
            if (pool.wasResourcePlayed(R.raw.click)) break
            Thread.sleep(50)
        }
        assertTrue(pool.wasResourcePlayed(R.raw.click))

        val soundSwitch = settings.item(R.string.soundEnabled) as SwitchCompat
        soundSwitch.performClick()
        pool.clearPlayed()
        settings.tap(R.string.privacyPolicyTitle)

        assertFalse(pool.wasResourcePlayed(R.raw.click))
        assertFalse(SettingsPreferences(app).soundEnabled)

        (settings.item(R.string.sendUsageDataTitle) as SwitchCompat).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.delayedChangesInfo), ShadowToast.getTextOfLatestToast())
        assertTrue(TrackingPreferencesImpl(app).isDisabled())
        assertTrue(FacebookSdk.getLimitEventAndDataUsage(app))

        val reopened = openSettings()
        assertFalse((reopened.item(R.string.soundEnabled) as SwitchCompat).isChecked)
        assertFalse((reopened.item(R.string.sendUsageDataTitle) as SwitchCompat).isChecked)

        (reopened.item(R.string.sendUsageDataTitle) as SwitchCompat).performClick()
        assertFalse(TrackingPreferencesImpl(app).isDisabled())
        assertFalse(FacebookSdk.getLimitEventAndDataUsage(app))
    }

    @Test
    fun itemsOpenTheirScreens() {
        val settings = openSettings()
        for ((label, channel) in listOf(R.string.dailyHintNotificationSetting to "hint",
                R.string.challengeNotificationSetting to "daily", R.string.duelNotificationSetting to "multiplayer")) {
            val intent = settings.tap(label)!!
            assertEquals(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.action)
            assertEquals(channel, intent.getStringExtra(android.provider.Settings.EXTRA_CHANNEL_ID))
        }
        assertEquals(app.getString(R.string.privacyPolicyUrl), settings.tap(R.string.privacyPolicyTitle)!!.dataString)
        assertEquals(app.getString(R.string.termsOfServiceUrl), settings.tap(R.string.termsOfServiceTitle)!!.dataString)
        assertEquals(Imprint::class.java.name, settings.tap(R.string.imprint)!!.component!!.className)
    }

    @Test
    fun reportAProblemWritesTheSupportMailWithTheGamesFootprint() {
        val settings = openSettings()
        settings.item(R.string.reportProblem).performClick()
        var mail: Intent? = null
        for (i in 0 until 100) { // the footprint is gathered away from the main thread
            shadowOf(Looper.getMainLooper()).idle()
            mail = shadowOf(settings).nextStartedActivity
            if (mail != null) break
            Thread.sleep(50)
        }
        assertEquals(Intent.ACTION_SENDTO, mail!!.action)
        assertEquals("mailto:", mail.dataString)
        val subject = mail.getStringExtra(Intent.EXTRA_SUBJECT)!!
        assertTrue(subject, subject.startsWith(app.getString(R.string.appName)) && " L1_" in subject && Regex(" u:[0-9a-f]{32}$") in subject)
    }

    @Test
    fun ccpaOptOutPersistsAndTurnsOffPersonalisedAds() {
        val settings = openSettings()
        val ccpa = Robolectric.buildActivity(CCPA::class.java, settings.tap(R.string.ccpaPrivacyTitle)).setup().get()
        ccpa.findViewById<SwitchCompat>(R.id.swCcpaOptOut).performClick()

        assertTrue(SettingsPreferences(app).ccpaOptOut)
        assertTrue(PersonalizedAds.ccpaOptOutApplies())
        assertTrue(Robolectric.buildActivity(CCPA::class.java).setup().get().findViewById<SwitchCompat>(R.id.swCcpaOptOut).isChecked)
    }
}
