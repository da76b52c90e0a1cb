/*
 * Implements the A/B test tracker by writing the id-to-value map to the Android debug log.
 */
package de.raltatia.whatsinthefoto.remote.config

import android.util.Log

class LoggingAbTestTracker : AbTestTracker {

    override fun logAbTests(namesToValues: Map<String, String>) {
        Log.d(TAG, "tests: $namesToValues")
    }

    companion object {
        private const val TAG = "LoggingTracker"
    }
}
