/*
 * Shows the shop as a local HTML page in a WebView and connects it to the app through an injected
 * WebViewBridge, which receives this activity as its host. The activity keeps a list of
 * HostLifecycleObserver instances that register through the WebViewHost methods. It forwards each
 * Activity lifecycle callback and each finished page load to them.
 */
package de.raltatia.whatsinthefoto.ui.shop

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.billing.v3.BillingContext
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.webbridge.HostLifecycleObserver
import de.raltatia.whatsinthefoto.webbridge.WebViewBridge
import de.raltatia.whatsinthefoto.webbridge.WebViewHost
import javax.inject.Inject

class WebShopActivity: BridgeShopActivity(), WebViewHost {
    // == Injections

    // Needs to get initialized
    @Inject override lateinit var billingContext: BillingContext
    @Inject lateinit var bridge: WebViewBridge
    @Inject override lateinit var shopTracker: ShopTracker

    // == Fields

    private val lifecycleObservers = ArrayList<HostLifecycleObserver>()
    override val context: Context = this

    // == Members

    override val webView: WebView by lazy { findViewById<WebView>(R.id.webView) }

    // == Activity

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acivity_web_shop)

        // The host is set before the page starts loading and before observers are notified, so any
        // observer registered by then receives both onPageLoaded and the onCreate call below.
        bridge.host = this

        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = true
            domStorageEnabled = true
        }

        // Zero is fully transparent, so whatever lies behind the WebView shows through wherever
        // the page does not paint.
        webView.setBackgroundColor(0)

        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Runs for each finished page load; observers get the view and URL in registration
                // order.
                lifecycleObservers.forEach { it.onPageLoaded(view, url) }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            }
        })

        webView.loadUrl("file:///android_asset/web/index.html")

        // Only observers already registered at this point get onCreate; loadUrl does not block, so
        // onPageLoaded normally arrives later.
        lifecycleObservers.forEach { it.onCreate() }
        shopTracker.storeOpened()
    }

    override fun onResume() {
        super.onResume()
        lifecycleObservers.forEach { it.onResume() }
    }

    override fun onStart() {
        super.onStart()
        lifecycleObservers.forEach { it.onStart() }
    }

    override fun onPause() {
        super.onPause()
        lifecycleObservers.forEach { it.onPause() }
    }


    override fun onDestroy() {
        super.onDestroy()
        lifecycleObservers.forEach { it.onDestroy() }
    }

    // == WebViewHost

    override fun registerLifecycleObserver(observer: HostLifecycleObserver) {
        lifecycleObservers.add(observer)
    }

    /**
     * The list allows duplicates, so an observer added twice is notified twice and needs two
     * removals; removing one that was never added does nothing.
     */
    override fun removeLifecycleObserver(observer: HostLifecycleObserver) {
        lifecycleObservers.remove(observer)
    }

    // == BridgeShopActivity

    override fun createContentBackgroundDrawable(): Drawable? = null
}
