/*
 * A suspending operation that takes optional JSON parameters and a Context, and may return JSON or
 * null.
 */
package de.raltatia.whatsinthefoto.webbridge

import android.content.Context
import com.google.gson.JsonObject

interface Command {
  suspend fun execute(params: JsonObject? = null, context: Context? = null): JsonObject?
}
