// Stand-in for the adjoe SDK (not served by the Maven registry): only the members this app calls.
// The SDK is not available in this build: it is never initialized, cannot show the offerwall,
// and every request reports an error to its listener.
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;

public final class Adjoe {

    static final String NOT_AVAILABLE = "The adjoe SDK is not available in this build";

    private Adjoe() {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static boolean canShowOfferwall(Context context) {
        return false;
    }

    /** @throws IllegalStateException always: there is no offerwall here */
    public static Intent getOfferwallIntent(Context context, String placement, String subId) {
        throw new IllegalStateException(NOT_AVAILABLE);
    }

    public static void init(Context context, String apiKey, AdjoeInitialisationListener listener) {
        if (listener != null) {
            listener.onInitialisationError(new IllegalStateException(NOT_AVAILABLE));
        }
    }

    public static void doPayout(Context context, int coins, AdjoePayoutListener listener) {
        if (listener != null) {
            listener.onPayoutError(new AdjoePayoutError(new IllegalStateException(NOT_AVAILABLE)));
        }
    }

    public static void requestRewards(Context context, AdjoeRewardListener listener) {
        if (listener != null) {
            listener.onUserReceivesRewardError(
                    new AdjoeRewardResponseError(new IllegalStateException(NOT_AVAILABLE)));
        }
    }
}
