// Stand-in for the adjoe SDK's init listener (not served by the Maven registry): the callbacks this app implements.
package io.adjoe.sdk;

import androidx.annotation.NonNull;

public interface AdjoeInitialisationListener {

    void onInitialisationFinished();

    void onInitialisationError(@NonNull Exception exception);
}
