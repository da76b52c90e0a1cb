/*
 * Routes lifecycle events to a FlexibleUpdater: only ON_PAUSE calls installUpdateIfAvailable, and
 * the ON_ANY pass and all other events do nothing.
 */
package de.raltatia.whatsinthefoto.inappupdate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FlexibleUpdater_LifecycleAdapter implements GeneratedAdapter {
    final FlexibleUpdater mReceiver;

    FlexibleUpdater_LifecycleAdapter(FlexibleUpdater receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // When a logger is given, it must approve the call, so the same method is not run
            // twice for one event; without a logger the call always runs.
            if (!hasLogger || logger.approveCall("installUpdateIfAvailable", 1)) {
                mReceiver.installUpdateIfAvailable();
            }
            return;
        }
    }
}
