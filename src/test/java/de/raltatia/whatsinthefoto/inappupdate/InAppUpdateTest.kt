package de.raltatia.whatsinthefoto.inappupdate

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import de.raltatia.whatsinthefoto.ui.activity.Imprint
import kotlinx.coroutines.Deferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The updaters against Play Core's own fake update manager, which stands in for the store's update service. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {

    private val process = Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java) // the manifest's
    private val screen = Robolectric.buildActivity(Imprint::class.java).setup()
    private val activity = screen.get()
    private val store = FakeAppUpdateManager(activity)

    private fun update(mode: String, flexibleAbTest: Boolean): Deferred<Boolean> =
        InAppUpdate(mode, flexibleAbTest, InAppUpdateTracker(activity.tracker)) { store }.updateAsync(activity)
            .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun noUpdateOrNoModeGoesOnWithoutAFlow() {
        store.setUpdateNotAvailable()
        assertFalse(update("IMMEDIATE", false).getCompleted())
        assertFalse(update("FLEXIBLE", true).getCompleted())

        store.setUpdateAvailable(16311)
        assertFalse(update("NONE", true).getCompleted())
        assertFalse(update("FLEXIBLE", false).getCompleted()) // flexible only while its A/B test is on
        assertFalse(update("unknown", true).getCompleted())
        assertFalse(store.isImmediateFlowVisible || store.isConfirmationDialogVisible)
    }

    @Test
    fun immediateUpdateShowsItsFlowUntilItsResult() {
        store.setUpdateAvailable(16311)
        val result = update("immediate", false)

        assertTrue(store.isImmediateFlowVisible)
        assertFalse(result.isCompleted)
        shadowOf(activity).callOnActivityResult(4248, Activity.RESULT_CANCELED, null)
        assertTrue(result.getCompleted())
    }
}
