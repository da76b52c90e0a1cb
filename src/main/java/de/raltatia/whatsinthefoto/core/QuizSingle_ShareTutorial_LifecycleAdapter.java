/*
 * Passes lifecycle events from an observed LifecycleOwner to a QuizSingle.ShareTutorial, calling
 * its onPause when the owner pauses and ignoring every other event.
 */
package de.raltatia.whatsinthefoto.core;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class QuizSingle_ShareTutorial_LifecycleAdapter implements GeneratedAdapter {
    final QuizSingle.ShareTutorial mReceiver;

    QuizSingle_ShareTutorial_LifecycleAdapter(QuizSingle.ShareTutorial shareTutorial) {
        this.mReceiver = shareTutorial;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        if (!onAny) {
            // When a logger is given, approveCall can block a repeated onPause within one
            // dispatch; without a logger the call always runs.
            if (event == Lifecycle.Event.ON_PAUSE && (!hasLogger || methodCallsLogger.approveCall("onPause", 1))) {
                this.mReceiver.onPause();
            }
        }
    }
}
