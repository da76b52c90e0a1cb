/*
 * Supplies the HTTP stack that Volley request queues send their requests through; a static-only
 * helper.
 */
package de.raltatia.photon.requestvolley;

import android.content.Context;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

public final class HttpStackBuilder {
    /**
     * Private, so the class is used only through its static method.
     */
    private HttpStackBuilder() {
    }

    /** The stack Volley uses by default: HttpURLConnection. */
    public static HttpStack createDefaultHttpStack(Context context) {
        return new HurlStack();
    }
}
