/*
 * Lets a web page finish the Activity that hosts it, and answers with an empty JSON object.
 */
package de.raltatia.whatsinthefoto.webbridge.command

import android.app.Activity
import android.content.Context

import com.google.gson.JsonObject

import de.raltatia.whatsinthefoto.webbridge.Command

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Command to close the activity hosting the web view.
 *
 * Required parameters:
 * - `none`
 */
class CloseHost @Inject constructor() : Command {

    override suspend fun execute(params: JsonObject?, context: Context?): JsonObject {
        // check throws IllegalStateException for a null or non-Activity context, before anything
        // is finished.
        check(context is Activity) { "An Activity is required to close the host." }
        withContext(Dispatchers.Main) { context.finish() }
        return JsonObject()
    }
}
