/*
 * Dispatches lifecycle callbacks to the single ProcessLifecycleImportTrigger held in mReceiver;
 * callMethods is the only entry point and it acts on just one event type.
 */
package de.raltatia.whatsinthefoto.daily.importer;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards ON_RESUME lifecycle events to the receiver's definition import trigger.
 */
public class ProcessLifecycleImportTrigger_LifecycleAdapter implements GeneratedAdapter {

    final ProcessLifecycleImportTrigger mReceiver;

    ProcessLifecycleImportTrigger_LifecycleAdapter(ProcessLifecycleImportTrigger receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The pass for all events is ignored, so nothing is registered for ON_ANY and a resume
        // reaches the trigger only through the check below.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // When a MethodCallsLogger is present, approveCall lets the call through only the
            // first time this method is approved during the current dispatch, which keeps the
            // import from running twice for one event. With no logger, the call is made directly.
            if (!hasLogger || logger.approveCall("triggerDefinitionImport", 1)) {
                mReceiver.triggerDefinitionImport();
            }
        }
    }
}
