/*
 * Single callback type carrying both Volley's success listener and its error listener.
 */
package de.raltatia.photon.requestvolley;

import com.android.volley.Response;

public interface RequestListener<T> extends Response.Listener<T>, Response.ErrorListener {
}
