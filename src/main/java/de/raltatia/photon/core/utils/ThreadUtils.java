/*
 * Tells whether the calling thread is the one running the main looper.
 */
package de.raltatia.photon.core.utils;

import android.os.Looper;

public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
