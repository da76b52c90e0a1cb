// Stand-in for the adjoe SDK's reward error (not served by the Maven registry): only the member this app reads.
package io.adjoe.sdk;

import androidx.annotation.Nullable;

public class AdjoeRewardResponseError {

    private final Exception exception;

    AdjoeRewardResponseError(@Nullable Exception exception) {
        this.exception = exception;
    }

    @Nullable
    public Exception getException() {
        return exception;
    }
}
