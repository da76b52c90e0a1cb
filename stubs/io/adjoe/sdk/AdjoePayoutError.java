// Stand-in for the adjoe SDK's payout error (not served by the Maven registry): only the member this app reads.
package io.adjoe.sdk;

import androidx.annotation.Nullable;

public class AdjoePayoutError {

    private final Exception exception;

    AdjoePayoutError(@Nullable Exception exception) {
        this.exception = exception;
    }

    @Nullable
    public Exception getException() {
        return exception;
    }
}
