package de.raltatia.whatsinthefoto.ads

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.startProcess
import de.raltatia.whatsinthefoto.ui.activity.tap
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The quiz's and home's ads, with the ad networks behind MoPub standing in: no interstitial, banner or start placement fills; a rewarded video fills and plays as the test says. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AdsTest.Interstitials::class, AdsTest.RewardedVideos::class, AdsTest.Banners::class, AdsTest.StartPlacements::class])
class AdsTest {

    @Implements(MoPubInterstitial::class)
    class Interstitials {
        @field:RealObject lateinit var real: MoPubInterstitial

        /**
         * The no-fill comes back at once and on the caller's thread.
         */
        @Implementation fun load() = real.interstitialAdListener!!.onInterstitialFailed(real, MoPubErrorCode.NETWORK_NO_FILL)

        /**
         * Counting isReady calls is how the test sees that an interstitial was asked for.
         */
        @Implementation fun isReady(): Boolean = false.also { asked++ }

        companion object { var asked = 0 }
    }

    @Implements(MoPubView::class)
    class Banners : ShadowViewGroup() {
        @field:RealObject lateinit var real: MoPubView

        /**
         * Counts the request and fails it at once with a no-fill.
         */
        @Implementation fun loadAd() = real.bannerAdListener!!.onBannerFailed(real, MoPubErrorCode.NETWORK_NO_FILL).also { asked++ }

        companion object { var asked = 0 }
    }

    @Implements(MoPubNative::class)
    class StartPlacements {
        @field:RealObject lateinit var real: MoPubNative

        /** The no-fill comes with the network's answer, after the request went out. */
        @Implementation fun makeRequest(parameters: RequestParameters) {
            // The listener is read from MoPubNative's private field. Posting to the main looper
            // delivers the failure only when the test idles.
            Handler(Looper.getMainLooper()).post { ReflectionHelpers.getField<MoPubNative.MoPubNativeNetworkListener>(real,
                "mMoPubNativeNetworkListener").onNativeFail(NativeErrorCode.NETWORK_NO_FILL) }
            asked++
        }

        companion object { var asked = 0 }
    }

    @Implements(MoPubRewardedVideos::class)
    class RewardedVideos {
        companion object {
            /**
             * When false, the video closes without a completed callback, so no reward is paid. It
             * is reset after each test.
             */
            var finishes = true
            lateinit var listener: MoPubRewardedVideoListener

            @JvmStatic @Implementation fun setRewardedVideoListener(listener: MoPubRewardedVideoListener) { this.listener = listener }

            @JvmStatic @Implementation fun hasRewardedVideo(adUnit: String) = true

            /**
             * The callbacks run synchronously in this order: started, completed (only if
             * finishing), closed.
             */
            @JvmStatic @Implementation fun showRewardedVideo(adUnit: String) {
                listener.onRewardedVideoStarted(adUnit)
                if (finishes) listener.onRewardedVideoCompleted(setOf(adUnit), MoPubReward.success("coins", 1))
                listener.onRewardedVideoClosed(adUnit)
            }
        }
    }

    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto
    private lateinit var home: Main
    private lateinit var quiz: ActivityController<QuizSingle>

    @After
    fun clearRemoteConfig() {
        System.clearProperty("whatsinthefoto.remoteconfig")
        RewardedVideos.finishes = true
    }

    /**
     * Ten rounds of idling, with short sleeps, let work from other threads post back and run.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Home at [level], Jugar. */
    private fun jugar(level: Int) {
        home = homeFrom(app).get()
        home.database.setLevel(level)
        home.findViewById<View>(R.id.btnPlay).findViewById<View>(R.id.button).performClick()
        idle()
        // The quiz is built from the intent that home started, as the launcher flow would.
        quiz = Robolectric.buildActivity(QuizSingle::class.java, shadowOf(home).nextStartedActivity).setup().also { idle() }
    }

    /** Types the solution and returns the success dialog. */
    private fun solve(): DialogFragment {
        val keyboard = quiz.get().keyboardView as KeyboardView
        for (letter in home.database.currentPuzzle()!!.solution) {
            (0 until keyboard.childCount).map { keyboard.getChildAt(it) as TextView }
                .first { it.visibility == View.VISIBLE && it.text == letter.toString() }.performClick()
            idle()
        }
        val success = quiz.get().supportFragmentManager.findFragmentByTag(SuccessDialog::class.java.simpleName) as DialogFragment
        // Up to 100 rounds, until the coin text is filled in.
        for (i in 0 until 100) { // the won coins are counted away from the main thread
            if (success.dialog!!.findViewById<TextView>(R.id.tvCoins).text.isNotEmpty()) break
            idle()
        }
        return success
    }

    /** Taps [button] on the success dialog and opens the next puzzle the quiz asks for. */
    private fun next(success: DialogFragment, button: Int = R.id.btnNext) {
        success.dialog!!.findViewById<View>(button).performClick()
        idle()
        quiz.newIntent(shadowOf(quiz.get()).nextStartedActivity!!)
        idle()
    }

    /** Solves the puzzle, taps Next and tells whether the quiz asked for an interstitial before the next puzzle. */
    private fun askedOnNext(): Boolean = Interstitials.asked.let { before -> next(solve()); Interstitials.asked > before }

    /** After level 6 each puzzle asks, and none filling, the next puzzle follows. A premium player is never asked. */
    @Test
    fun interstitialsAreAskedForOnThePolicysLevelsAndNeverForPremium() {
        jugar(5)
        // Solving levels 5, 6 and 7 leads to levels 6, 7 and 8. The first Next asks nothing, the
        // next two each ask.
        assertEquals(listOf(false, true, true), List(3) { askedOnNext() })

        // Takes effect on the next puzzle: solving level 8 asks nothing and still reaches level 9.
        SettingsPreferences(app).premium().set(true)
        assertFalse(askedOnNext())
        assertEquals(9, home.database.level())
    }

    /**
     * Home asks for its banner and its start placement (when the briefings end) once MoPub is initialized, so not on its first
     * showing but on coming back from the quiz, the start placement again on each later visit; none filling, home goes on. A premium
     * player's home asks for neither.
     */
    @Test
    fun homeAsksForItsBannerAndStartPlacementOnceMoPubIsReadyButNotForPremium() {
        for (premium in listOf(false, true)) {
            SettingsPreferences(app).premium().set(premium)
            // The counters live in companion objects across loop runs and tests, so they are reset
            // for each run.
            Banners.asked = 0
            StartPlacements.asked = 0
            startProcess(app)
            val screen = homeFrom(app)
            // Up to 100 rounds of 100 ms of looper time until MoPub reports it is initialized.
            for (i in 0 until 100) { // MoPub's initialization ends away from the main thread
                if (screen.get().mopubInit.initialized) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            // The first showing asks for nothing, even though MoPub is ready by now.
            assertEquals(listOf(0, 0), listOf(Banners.asked, StartPlacements.asked))

            for (visit in 1..2) { // the banner is loaded once per home screen (MoPubView refreshes it), the start placement on each visit
                screen.get().tap(R.id.btnPlay)
                // Leaving for the quiz and coming back to the same home instance.
                screen.pause().stop()
                screen.restart().resume()
                idle()
                // Not premium: the banner stays at 1 while the start placement count grows with
                // each visit.
                assertEquals(if (premium) listOf(0, 0) else listOf(1, visit), listOf(Banners.asked, StartPlacements.asked))
            }
            // A start placement that does not fill leaves no fragment behind.
            assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("startPlacement"))
        }
    }

    /** With the coins doubler served on, a finished video pays the puzzle's coins once more; a video closed early pays nothing. */
    @Test
    fun aFinishedRewardedVideoPaysAndAnAbortedOneDoesNot() {
        // The remote config is read from this system property. It is cleared after each test.
        System.setProperty("whatsinthefoto.remoteconfig", "android_coins_doubler=true")
        jugar(2)
        val coins = home.database.coins()
        val success = solve()
        val won = home.database.coins() - coins
        assertTrue(success.dialog!!.findViewById<View>(R.id.btnDoubleCoins).isEnabled)
        next(success, R.id.btnDoubleCoins)
        // The video pays the same amount again. If solving paid 4, the total is coins + 8.
        assertEquals(coins + 2 * won, home.database.coins())

        // The next video closes without completing.
        RewardedVideos.finishes = false
        val aborted = solve()
        val paid = home.database.coins()
        next(aborted, R.id.btnDoubleCoins)
        assertEquals(paid, home.database.coins())
        // The quiz stays open after an aborted video.
        assertFalse(quiz.get().isFinishing)
    }
}
