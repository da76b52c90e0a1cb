/*
 * Forwards lifecycle events to an AdjoeOfferwall: ON_PAUSE calls pause() and ON_RESUME calls
 * resume with the owner. The catch-all pass and every other event do nothing.
 */
package de.raltatia.whatsinthefoto.ads.impl;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdjoeOfferwall_LifecycleAdapter implements GeneratedAdapter {

    final AdjoeOfferwall mReceiver;

    AdjoeOfferwall_LifecycleAdapter(AdjoeOfferwall receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // When a logger is present, approveCall decides whether the call runs, keyed by the
            // method name and the number passed. Without a logger the call always runs.
            if (!hasLogger || logger.approveCall("pause", 1)) {
                mReceiver.pause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("resume", 2)) {
                mReceiver.resume(owner);
            }
            return;
        }
    }
}
