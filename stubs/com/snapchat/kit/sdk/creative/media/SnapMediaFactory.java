// Stand-in for Snap Creative Kit's media factory (not served by the Maven registry): only the member this app calls.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

import com.snapchat.kit.sdk.creative.exceptions.SnapMediaSizeException;

public final class SnapMediaFactory {

    public SnapMediaFactory() {
    }

    /** Wraps the file; no size check is made (the declared exception matches the app's catch). */
    public SnapPhotoFile getSnapPhotoFromFile(File file) throws SnapMediaSizeException {
        return new SnapPhotoFile(file);
    }
}
