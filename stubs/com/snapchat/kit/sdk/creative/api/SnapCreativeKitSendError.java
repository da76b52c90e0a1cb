// Stand-in for Snap Creative Kit's send error (not served by the Maven registry): the one reason this stand-in reports.
package com.snapchat.kit.sdk.creative.api;

public enum SnapCreativeKitSendError {
    /** Snapchat sharing is not available in this build. */
    SDK_NOT_AVAILABLE
}
