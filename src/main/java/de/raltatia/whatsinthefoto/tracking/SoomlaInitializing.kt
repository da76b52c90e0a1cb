/*
 * Starts Soomla Traceback with a config holding the user id and test-mode flag. In test mode it
 * also logs the user id at info level before building the config.
 */
package de.raltatia.whatsinthefoto.tracking

import android.app.Application
import android.util.Log
import com.soomla.traceback.SoomlaConfig
import com.soomla.traceback.SoomlaTraceback

/**
 * Initializes Soomla tracking.
 */
fun initializeSoomla(application: Application, userId: String, testMode: Boolean = false) {
    if (testMode) {
        Log.i("Soomla", "soomla initializing with userId '$userId'")
    }
    val soomlaConfig = SoomlaConfig.Builder()
            .setUserId(userId)
            .setTestMode(testMode)
            .build()
    SoomlaTraceback.getInstance().initialize(application, "YOUR_SOOMLA_APP_KEY", soomlaConfig)
}
