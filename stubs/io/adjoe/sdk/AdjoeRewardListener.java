// Stand-in for the adjoe SDK's reward listener (not served by the Maven registry): the callbacks this app implements.
package io.adjoe.sdk;

import androidx.annotation.NonNull;

public interface AdjoeRewardListener {

    void onUserReceivesReward(@NonNull AdjoeRewardResponse response);

    void onUserReceivesRewardError(@NonNull AdjoeRewardResponseError error);
}
