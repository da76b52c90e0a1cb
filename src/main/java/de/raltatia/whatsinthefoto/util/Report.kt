/*
 * Builds a one-line summary of the device footprint, for example "App 1.2P DE M1 13 L3_17 u:abc"
 * for a premium user. Without the premium flag the P is left out, and without a Firebase app id
 * the line ends in a space.
 */
package de.raltatia.whatsinthefoto.util

import de.raltatia.whatsinthefoto.AndroidDevice
import javax.inject.Inject

class Report @Inject constructor(private val device: AndroidDevice) {

    suspend fun subject(): String {
        val footprint = device.footprint()

        return String.format(
            "%s %s%s %s %s %s L%d_%d %s",
            footprint.appName,
            footprint.versionName,
            if (footprint.isPremium) "P" else "",
            footprint.country,
            footprint.model,
            footprint.os,
            footprint.levelNumber,
            footprint.levelId,
            if (footprint.firebaseAppId != null) "u:${footprint.firebaseAppId}" else ""
        )
    }

    companion object {
        const val EMAIL_ADDRESS = "support@app.example"
    }
}
