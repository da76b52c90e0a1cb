package de.raltatia.whatsinthefoto.webbridge

import android.content.Context
import android.webkit.WebView

/**
 * Maintains the instance of WebView and offers access to its owning [android.content.Context].
 */
interface WebViewHost {

    fun registerLifecycleObserver(observer: HostLifecycleObserver)

    fun removeLifecycleObserver(observer: HostLifecycleObserver)

    val webView : WebView

    val context : Context?
}
