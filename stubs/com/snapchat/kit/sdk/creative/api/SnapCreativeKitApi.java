// Stand-in for Snap Creative Kit's API object (not served by the Maven registry): only the member this
// app calls. Sending always fails, since Snapchat sharing is not available in this build.
package com.snapchat.kit.sdk.creative.api;

import com.snapchat.kit.sdk.creative.models.SnapPhotoContent;

public final class SnapCreativeKitApi {

    public SnapCreativeKitApi() {
    }

    public void sendWithCompletionHandler(SnapPhotoContent content,
                                          SnapCreativeKitCompletionCallback callback) {
        if (callback != null) {
            callback.onSendFailed(SnapCreativeKitSendError.SDK_NOT_AVAILABLE);
        }
    }
}
