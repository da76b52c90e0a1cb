package de.raltatia.whatsinthefoto.remote.config

import android.os.Looper
import android.view.View
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The experiments, read from the Remote Config stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExperimentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearRemoteConfig() {
        System.clearProperty("whatsinthefoto.remoteconfig")
    }

    @Test
    fun eachExperimentAnswersItsDefaultWhenNothingIsFetched() {
        var logged: Map<String, String>? = null
        val experiment = ConfigModule().provideExperimentImpl("es", FirebaseExperiment(), LocalExperimentImpl(app),
            object : AbTestTracker { override fun logAbTests(namesToValues: Map<String, String>) { logged = namesToValues } })

        assertEquals(emptyMap<String, String>(), logged)
        for (config in ExperimentConfigs.values()) {
            assertEquals(config.name, config.defaultValue, experiment.stringValue(config))
            if (config.defaultValue == "true" || config.defaultValue == "false")
                assertEquals(config.name, config.defaultValue.toBoolean(), experiment.boolValue(config))
        }
    }

    /** Served "joker" (the default is "default"), the quiz hides its row of share buttons. */
    @Test
    fun aServedShareButtonsValueChangesTheQuizsShareButtons() {
        System.setProperty("whatsinthefoto.remoteconfig", "android_share_buttons=joker")
        val quiz = Robolectric.buildActivity(QuizSingle::class.java, homeFrom(app).get().tap(R.id.btnPlay)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, quiz.findViewById<View>(R.id.shareView).visibility)
    }
}
