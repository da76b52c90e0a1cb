package de.raltatia.whatsinthefoto.webbridge.command

import android.content.Context

import com.google.gson.JsonObject

import de.raltatia.whatsinthefoto.webbridge.Command
import de.raltatia.whatsinthefoto.webbridge.WebViewBridge

import javax.inject.Inject

/**
 * Command to get the bridge's metadata.
 *
 * Return json `{ "platform": "android", "version": <Double> }`
 */
class GetMetadata @Inject constructor() : Command {

    override suspend fun execute(params: JsonObject?, context: Context?): JsonObject =
        JsonObject().apply {
            addProperty("platform", "android")
            addProperty("version", WebViewBridge.VERSION)
        }
}
