/*
 * Click listener that passes a click on only when at least one second of uptime has passed since
 * the click before it.
 */
package de.raltatia.whatsinthefoto.util

import android.os.SystemClock
import android.view.View

abstract class OnDebouncedClickListener : View.OnClickListener {

    private var lastClickMs = 0L

    @Deprecated("")
    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        val elapsed = now - lastClickMs

        // Updated for dropped clicks too, so clicks at 0, 500 and 1200 ms pass on only the first.
        lastClickMs = now

        if (elapsed >= MIN_CLICK_INTERVAL_MS) {
            onDebouncedClick(v)
        }
    }

    abstract fun onDebouncedClick(v: View)

    companion object {
        private const val MIN_CLICK_INTERVAL_MS = 1000L
    }
}
