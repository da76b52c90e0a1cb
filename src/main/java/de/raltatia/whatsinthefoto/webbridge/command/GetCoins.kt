/*
 * Answers a web page with the player's coin count, read from DatabaseAdapter.coins(). It ignores
 * params and context.
 */
package de.raltatia.whatsinthefoto.webbridge.command

import android.content.Context

import com.google.gson.JsonObject

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.webbridge.Command

import javax.inject.Inject

/**
 * Command to get the player's coins.
 *
 * Return json `{ "coins": <Int> }`
 */
class GetCoins @Inject constructor(private val db: DatabaseAdapter) : Command {

    /**
     * Nothing is checked, so this works with a null context or null params.
     */
    override suspend fun execute(params: JsonObject?, context: Context?): JsonObject =
        JsonObject().apply { addProperty("coins", db.coins()) }
}
