// Stand-in for Snap Creative Kit's completion callback (not served by the Maven registry): the callbacks this app implements.
package com.snapchat.kit.sdk.creative.api;

import androidx.annotation.Nullable;

public interface SnapCreativeKitCompletionCallback {

    void onSendSuccess();

    void onSendFailed(@Nullable SnapCreativeKitSendError error);
}
