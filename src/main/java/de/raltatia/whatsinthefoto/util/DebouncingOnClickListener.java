/*
 * A click listener base that passes a click on to onDebouncedClick only when at least one second
 * of uptime has passed since the previous click.
 */
package de.raltatia.whatsinthefoto.util;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL_MS = 1000;

    private long lastClickMs;

    @Override
    public final void onClick(View v) {
        long currentMs = SystemClock.uptimeMillis();
        long elapsedMs = currentMs - lastClickMs;
        // Every click restarts the interval, dropped ones included, so steady tapping faster than
        // once a second keeps being ignored.
        lastClickMs = currentMs;

        if (elapsedMs >= MIN_CLICK_INTERVAL_MS)
            onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
