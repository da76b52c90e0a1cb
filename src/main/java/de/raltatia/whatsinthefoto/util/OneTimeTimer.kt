/*
 * Contract for a single-shot timer that calls back once after a timeout, plus a fake that only
 * records what it was given.
 */
package de.raltatia.whatsinthefoto.util

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.MILLISECONDS

interface OneTimeTimer {
    fun start(timeout: Long, unit: TimeUnit, onElapsed: () -> Unit)
    fun restart()
    fun stop()

    /**
     * Runs no clock: wasStarted turns true once start has stored a callback, and elapsing is
     * simulated by invoking onElapsed directly.
     */
    class Fake : OneTimeTimer {

        var timeout = 0L
        var unit = MILLISECONDS
        var onElapsed: (() -> Unit)? = null
        var wasRestarted = false
        var wasStopped = false

        val wasStarted: Boolean
            get() = onElapsed != null

        override fun start(timeout: Long, unit: TimeUnit, onElapsed: () -> Unit) {
            this.timeout = timeout
            this.unit = unit
            this.onElapsed = onElapsed
        }

        override fun restart() {
            wasRestarted = true
        }

        override fun stop() {
            wasStopped = true
        }
    }
}
