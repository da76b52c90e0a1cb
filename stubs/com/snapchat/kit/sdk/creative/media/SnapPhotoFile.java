// Stand-in for Snap Creative Kit's photo file (not served by the Maven registry): only holds the file.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

public final class SnapPhotoFile {

    private final File file;

    SnapPhotoFile(File file) {
        this.file = file;
    }
}
