/*
 * Checks the churn gift offered on the home screen. The remote config comes from a system
 * property, which is cleared after each test. The first test starts home, waits for the gift
 * dialog and collects it. The second drives GiftingBriefing directly against GiftingStoreImpl to
 * see when it asks to be shown.
 */
package de.raltatia.whatsinthefoto.gifting

import android.os.Looper
import android.view.View
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.activity.StartTest
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.controller.BriefingSchedule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import de.raltatia.whatsinthefoto.ui.activity.homeFrom

/** The churn gift: a home-screen briefing when the remote config says so (served through the stand-in's setting). */
@RunWith(RobolectricTestRunner::class)
class GiftingTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearServedConfig() {
        // Without this, one test's config would reach the next test.
        System.clearProperty("whatsinthefoto.remoteconfig")
    }

    @Test
    fun theChurnGiftOnTheHomeScreenIsGrantedOnce() {
        System.setProperty("whatsinthefoto.remoteconfig", "android_churn_gift=true,android_will_churn=true")
        val home = startHome()
        val coins = home.db.coins()
        val collect = gift(home)!!.requireView().findViewById<View>(R.id.btnCollectGift)

        collect.performClick()
        collect.performClick() // a second tap while the coins fly
        shadowOf(Looper.getMainLooper()).idle()

        // Both taps together must add 400 coins exactly once, and a restarted home must offer no
        // gift.
        assertEquals(coins + 400, home.db.coins())
        assertNull(gift(startHome()))
    }

    @Test
    fun theBriefingAsksForTheGiftOnlyWhenEnabledForAChurnerNotYetGifted() {
        val store = GiftingStoreImpl(app)
        // GiftingBriefing takes willChurn before enabled. The show!! below requires onPrepared to
        // have run before prepare returns.
        fun prepared(enabled: Boolean, willChurn: Boolean): Boolean {
            var show: Boolean? = null
            GiftingBriefing(store, willChurn, enabled).prepare(object : BriefingSchedule.BriefingCallback {
                override fun onPrepared(show_: Boolean) { show = show_ }
            })
            return show!!
        }

        // Only the enabled-and-churner case shows. Once the store records the gift, even that case
        // is refused.
        assertEquals(listOf(true, false, false), listOf(prepared(true, true), prepared(false, true), prepared(true, false)))
        store.hasReceivedGift = true
        assertEquals(false, prepared(true, true))
    }

    private fun startHome() =
        homeFrom(app).get() as WhatsInTheFotoActivity

    /** Waits for the home screen's briefings to show the gift (each briefing gets up to 2 s to prepare). */
    private fun gift(home: WhatsInTheFotoActivity): GiftingDialog? {
        // Idles the main looper and sleeps 100 ms up to 60 times, about 6 s in all. Returns null
        // if no GiftingDialog has appeared by then.
        for (i in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idle()
            home.supportFragmentManager.fragments.filterIsInstance<GiftingDialog>().firstOrNull()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }
}
