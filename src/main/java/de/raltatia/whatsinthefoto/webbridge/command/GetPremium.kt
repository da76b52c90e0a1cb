package de.raltatia.whatsinthefoto.webbridge.command

import android.content.Context

import com.google.gson.JsonObject

import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.webbridge.Command

import javax.inject.Inject

/**
 * Command to ask whether the player owns premium.
 *
 * Return json `{ "premium": <Boolean> }`
 */
class GetPremium @Inject constructor(private val prefs: SettingsPreferences) : Command {

    override suspend fun execute(params: JsonObject?, context: Context?): JsonObject =
        JsonObject().apply { addProperty("premium", prefs.isPremium()) }
}
