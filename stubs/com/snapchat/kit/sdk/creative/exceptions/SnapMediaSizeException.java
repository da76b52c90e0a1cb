// Stand-in for Snap Creative Kit's media size exception (not served by the Maven registry): the type this app catches.
package com.snapchat.kit.sdk.creative.exceptions;

public class SnapMediaSizeException extends Exception {

    public SnapMediaSizeException(String message) {
        super(message);
    }
}
