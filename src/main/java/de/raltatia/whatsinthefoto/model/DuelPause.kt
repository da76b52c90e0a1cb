/*
 * Records when a pause began; it stays resumable until more than five minutes (300000 ms) have
 * elapsed.
 */
package de.raltatia.whatsinthefoto.model

class DuelPause(private val startTime: Long) {

    val isResumable: Boolean
        get() {
            return System.currentTimeMillis() - startTime <= MAX_DURATION_MILLIS
        }

    companion object {
        const val MAX_DURATION_MILLIS = 1000 * 60 * 5
    }
}
