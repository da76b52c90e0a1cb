/*
 * Checks that starting the game asks the Play Core update manager for the update type the remote
 * config names. A Robolectric shadow replaces AppUpdateManagerFactory.create, so the app gets a
 * FakeAppUpdateManager subclass. Its update availability and the player's answer are set in
 * companion fields before start. It records each flow type requested and answers it. Companion
 * fields outlive a test, so availability is reset afterwards.
 */
package de.raltatia.whatsinthefoto.inappupdate

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.startProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration

/** Splash offers the update the release mode of the Remote Config stand-in asks for; Play Core's fake update manager stands for the store. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InAppUpdateTest.Store::class])
class InAppUpdateTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The store's update service: an update is there or not, and the player answers its flow with [answer]. */
    @Implements(AppUpdateManagerFactory::class)
    class Store(context: Context) : FakeAppUpdateManager(context) {
        // Update types in the order their flows were started; empty when no flow ran.
        var flows = listOf<Int>()

        override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, requestCode: Int): Boolean {
            flows = flows + type
            return super.startUpdateFlowForResult(info, type, activity, requestCode).also {
                // Moves the fake into the accepted or rejected state. Then it delivers the same
                // answer to the activity's onActivityResult, posted on the main looper.
                if (answer == Activity.RESULT_OK) userAcceptsUpdate() else userRejectsUpdate()
                Handler(Looper.getMainLooper()).post { shadowOf(activity).callOnActivityResult(requestCode, answer, null) }
            }
        }

        companion object {
            var updateAvailable = false
            var answer = Activity.RESULT_CANCELED
            lateinit var store: Store

            @JvmStatic @Implementation
            fun create(context: Context): AppUpdateManager = Store(context).also {
                store = it
                if (updateAvailable) it.setUpdateAvailable(16311) else it.setUpdateNotAvailable()
            }
        }
    }

    /**
     * The property is set before startProcess and homeFrom run, so any config they read already
     * holds the release mode.
     */
    private fun start(releaseMode: String) = homeFrom(app.also {
        System.setProperty("whatsinthefoto.remoteconfig", releaseMode)
        startProcess(it)
    })

    @After
    fun clearRemoteConfig() {
        System.clearProperty("whatsinthefoto.remoteconfig")
        Store.updateAvailable = false
    }

    @Test
    fun noUpdateGoesOnWithoutAFlow() {
        start("android_release_mode=IMMEDIATE")
        assertEquals(listOf<Int>(), Store.store.flows)
    }

    /** The flexible update: the player accepts it, plays on while it downloads, and it installs when the game goes to the background. */
    @Test
    fun anAvailableUpdateRunsTheUpdaterItsModeSays() {
        Store.updateAvailable = true
        Store.answer = Activity.RESULT_OK
        val home = start("android_release_mode=FLEXIBLE,android_flexible_release=true")
        val store = Store.store
        assertEquals(listOf(AppUpdateType.FLEXIBLE), store.flows)
        // A started and completed download is not enough here; the install screen must stay hidden
        // while home is in front.
        store.downloadStarts()
        store.downloadCompletes()
        assertFalse(store.isInstallSplashScreenVisible)

        home.pause().stop()
        // Only after home is paused and stopped, and a second of main-looper time passes, must the
        // install screen be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(store.isInstallSplashScreenVisible)
    }
}
