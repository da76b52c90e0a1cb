package de.raltatia.whatsinthefoto.webbridge.command

import android.content.Context

import com.google.gson.JsonObject

import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall
import de.raltatia.whatsinthefoto.remote.config.AbTestAdjoe
import de.raltatia.whatsinthefoto.webbridge.Command

import javax.inject.Inject

/**
 * Command to ask whether the *Adjoe* offerwall can be shown (remotely enabled and available).
 *
 * Return json `{ "available": <Boolean> }`
 */
class GetOfferwallAvailability @Inject constructor(
    private val offerwall: AdjoeOfferwall,
    @AbTestAdjoe private val isRemotelyEnabled: Boolean
) : Command {

    override suspend fun execute(params: JsonObject?, context: Context?): JsonObject =
        JsonObject().apply { addProperty("available", isRemotelyEnabled && offerwall.isAvailable()) }
}
