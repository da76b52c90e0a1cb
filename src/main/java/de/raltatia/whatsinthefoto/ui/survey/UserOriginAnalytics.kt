/*
 * Logs one survey answer as an install_source_answer event with the chosen origin and the button
 * number, converted to a string.
 */
package de.raltatia.whatsinthefoto.ui.survey

import de.raltatia.whatsinthefoto.tracking.Tracker

import javax.inject.Inject

class UserOriginAnalytics @Inject constructor(private val tracker: Tracker) {

    fun submit(origin: String, buttonNr: Int) {
        tracker.logEvent("install_source_answer",
            "answer" to origin,
            "buttonNr" to buttonNr.toString())
    }
}
