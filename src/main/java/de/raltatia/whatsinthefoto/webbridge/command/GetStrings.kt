/*
 * Resolves each requested string resource name to its localized text from the application's
 * resources and returns the texts keyed by those names.
 */
package de.raltatia.whatsinthefoto.webbridge.command

import android.app.Application
import android.content.Context

import com.google.gson.JsonObject

import de.raltatia.whatsinthefoto.webbridge.Command

import javax.inject.Inject

/**
 * Command to get localized strings from ids.
 *
 * Required parameters:
 * - `stringIds` as [String]-json array
 *
 * Return json
 * ```
 * {
 *     "localizedStrings": {
 *         "<stringId>": "<localizedString>",
 *         ...
 *     }
 * }
 * ```
 */
class GetStrings @Inject constructor(private val app: Application) : Command {

    override suspend fun execute(params: JsonObject?, context: Context?): JsonObject {
        // Throws if params is null, or if stringIds is missing, not an array, or holds non-string
        // elements.
        val stringIds = params!!["stringIds"].asJsonArray.map { it.asString }

        // Duplicate ids collapse into a single key.
        val localizedStrings = stringIds.associateBy(keySelector = { it }, valueTransform = ::stringForId)
        val localizedStringsJson = JsonObject().apply {
            localizedStrings.forEach { (id, string) -> addProperty(id, string) }
        }

        return JsonObject().apply {
            add("localizedStrings", localizedStringsJson)
        }
    }

    private fun stringForId(id: String): String {
        // getIdentifier returns 0 when no string resource has this name, and getString then throws
        // Resources.NotFoundException, failing the whole request.
        val identifier = app.resources.getIdentifier(id, "string", app.packageName)
        return app.getString(identifier)
    }

}
