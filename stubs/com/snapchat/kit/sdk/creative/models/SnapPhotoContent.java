// Stand-in for Snap Creative Kit's photo content (not served by the Maven registry): only the members
// this app calls (the constructor and the attachmentUrl property).
package com.snapchat.kit.sdk.creative.models;

import com.snapchat.kit.sdk.creative.media.SnapPhotoFile;

public class SnapPhotoContent {

    private final SnapPhotoFile photo;
    private String attachmentUrl;

    public SnapPhotoContent(SnapPhotoFile photo) {
        this.photo = photo;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
