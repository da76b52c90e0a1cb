// Stand-in for the adjoe SDK's payout listener (not served by the Maven registry): the callbacks this app implements.
package io.adjoe.sdk;

import androidx.annotation.NonNull;

public interface AdjoePayoutListener {

    void onPayoutExecuted(int coins);

    void onPayoutError(@NonNull AdjoePayoutError error);
}
