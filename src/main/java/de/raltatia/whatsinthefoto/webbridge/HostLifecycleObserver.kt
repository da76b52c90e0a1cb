/*
 * Host lifecycle and page-load callbacks with empty default bodies, so implementers override only
 * the events they need.
 */
package de.raltatia.whatsinthefoto.webbridge

import android.webkit.WebView

interface HostLifecycleObserver {
    fun onCreate() {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onDestroy() {}
    fun onPageLoaded(webView: WebView, url: String) {}
    fun onResult() {}
}
