/*
 * Implements the timer as a coroutine on the main dispatcher that delays for the timeout and then
 * runs the callback. restart calls start again with the stored arguments.
 */
package de.raltatia.whatsinthefoto.util

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.MILLISECONDS
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OneTimeTimerImpl @Inject constructor() : OneTimeTimer {

    private var timeout = 0L
    private var unit = MILLISECONDS
    private lateinit var onElapsed: () -> Unit
    private var job: Job? = null

    override fun start(timeout: Long, unit: TimeUnit, onElapsed: () -> Unit) {
        // Cancelling first leaves at most one pending callback from this instance.
        stop()

        this.timeout = timeout
        this.unit = unit
        this.onElapsed = onElapsed

        job = GlobalScope.launch(Dispatchers.Main) {
            delay(unit.toMillis(timeout))
            onElapsed()
        }
    }

    override fun restart() {
        // Before the first start, job is null and onElapsed is still uninitialized, so restart
        // does nothing.
        if (job != null) {
            start(timeout, unit, onElapsed)
        }
    }

    override fun stop() {
        job?.cancel()
    }
}
