/*
 * Lets page JavaScript call native commands through this object and sends the results back by
 * running script in the WebView. A call from the page enters executeRequest, which parses the
 * params, gets a new command from its provider and runs it on a background scope with the current
 * context. The outcome is wrapped as Success or Error, and dispatchResponse turns it into JSON on
 * the main thread, passes it to the page's handler and then to requestListener. Assigning host
 * moves the JavaScript interface and the lifecycle observer from the old host to the new one.
 */
package de.raltatia.whatsinthefoto.webbridge

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Android to JS [WebView] bridge mechanism using [android.webkit.WebView.addJavascriptInterface].
 *
 * @param commands internal set of commands the game frontend can execute
 */
class WebViewBridge(
        private val commands: Map<String, @JvmSuppressWildcards Provider<Command>>,
        private val requestExecutor: CoroutineScope
) {

    /**
     * Injection constructor; requests then run on the IO dispatcher.
     */
    @Inject
    constructor(
            commands: Map<String, @JvmSuppressWildcards Provider<Command>>
    ) : this(commands, CoroutineScope(Dispatchers.IO))

    private val hostObserver = object : HostLifecycleObserver {}

    var host: WebViewHost? = null
        set(value) {
            // The old host is detached first, so its WebView stops exposing this object; assigning
            // null only detaches.
            field?.let {
                it.removeLifecycleObserver(hostObserver)
                it.webView.removeJavascriptInterface(INTERFACE_NAME)
            }
            field = value
            field?.let {
                it.registerLifecycleObserver(hostObserver)
                it.webView.addJavascriptInterface(this, INTERFACE_NAME)
            }
        }

    /** Used as a fallback for accessing the host context in internal logic. */
    var hostContext : Context? = null

    /**
     * Uses the host's context, and falls back to hostContext when there is no host or it returns
     * null.
     */
    private val context: Context?
        get() = host?.context ?: hostContext

    var requestListener: (response: Response) -> Unit = {}

    private fun evaluate(script: String) = host?.webView?.evaluateJavascript(script, null)

    /**
     * Switches to Main because WebView calls must happen on the UI thread; requestListener also
     * runs there, after the script is queued.
     */
    suspend fun dispatchResponse(response: Response) = withContext(Dispatchers.Main) {
        val data = Gson().toJson(response)
        val script = "$ON_RESPONSE($data)"
        evaluate(script)
        requestListener(response)
    }

    suspend fun dispatchEvent(event: Event) = withContext(Dispatchers.Main) {
        // Builds two JavaScript arguments, the name as a JSON string and the params as raw JSON,
        // so Event("ready") produces "ready", null.
        val eventJson = "${Gson().toJson(event.name)}, ${event.params}"
        val script = "$ON_EVENT($eventJson)"
        evaluate(script)
    }

    @JavascriptInterface
    fun executeRequest(requestId: String, commandName: String, paramsJson: String? = null) {
        // Returns at once, so the calling JavaScript thread does not wait for the command.
        requestExecutor.launch {
            val response = try {
                val params = paramsJson?.let { JsonParser().parse(it).asJsonObject }
                val request = Request(requestId, commandName, params)
                val command = commands[request.command]?.get()
                        ?: throw IllegalStateException("Command for request $request not found.")

                val commandData = command.execute(request.params, context)
                Response.Success(requestId, commandName, commandData)
            } catch (exception: Exception) {
                CrashlyticsErrorTracker.logException(exception)
                Response.Error(requestId, commandName, paramsJson,
                        "Processing request failed with ${exception.javaClass.simpleName}: ${exception.message}")
            }
            dispatchResponse(response)
        }
    }

    data class Request(
            val id: String,
            val command: String,
            val params: JsonObject?
    )

    sealed class Response(val requestId: String, val command: String) {
        class Success(requestId: String, command: String, val data: JsonObject?) : Response(requestId, command)
        class Error(requestId: String, command: String, val params: String?, val error: String) : Response(requestId, command)
    }

    data class Event(val name: String, val params: JsonObject? = null)

    companion object {
        /**
         * The page reaches this object as window.androidBridge.
         */
        private const val INTERFACE_NAME = "androidBridge"
        private const val ANDROID_CALLER_PREFIX = "window.androidCaller"
        private const val ON_RESPONSE = "$ANDROID_CALLER_PREFIX.onResponse"
        private const val ON_EVENT = "$ANDROID_CALLER_PREFIX.dispatchEvent"

        const val VERSION = 1.0
    }
}
