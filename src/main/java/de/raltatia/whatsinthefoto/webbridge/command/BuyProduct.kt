/*
 * Lets a web page buy a shop product. execute needs the hosting BridgeShopActivity and a sku,
 * starts performPurchase on the main thread, and suspends until the purchase listener reports
 * success or failure. It then returns that outcome as the success field.
 */
package de.raltatia.whatsinthefoto.webbridge.command

import android.content.Context

import com.google.gson.JsonObject

import de.raltatia.whatsinthefoto.billing.PurchaseInterface
import de.raltatia.whatsinthefoto.ui.shop.BridgeShopActivity
import de.raltatia.whatsinthefoto.webbridge.Command

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume

/**
 * Command to buy a product of the shop.
 *
 * Required parameters:
 * - `sku` as [String]
 *
 * Return json `{ "success": <Boolean> }`
 */
class BuyProduct @Inject constructor() : Command {

    override suspend fun execute(params: JsonObject?, context: Context?): JsonObject {
        check(context is BridgeShopActivity) { "BridgeShopActivity is required to buy a product." }
        // A null params or a missing sku throws here, before any purchase starts.
        val sku = params!!["sku"].asString

        val success = withContext(Dispatchers.Main) {
            // If neither callback is ever invoked, execute does not return unless its coroutine is
            // cancelled.
            suspendCancellableCoroutine<Boolean> { continuation ->
                context.performPurchase(sku, object : PurchaseInterface.OnPurchaseListener {
                    override fun onPurchaseSuccess() {
                        // isActive skips a callback that arrives after cancellation or after the
                        // other callback, since resuming twice throws.
                        if (continuation.isActive) continuation.resume(true)
                    }

                    override fun onPurchaseFailed() {
                        if (continuation.isActive) continuation.resume(false)
                    }
                })
            }
        }

        return JsonObject().apply { addProperty("success", success) }
    }
}
