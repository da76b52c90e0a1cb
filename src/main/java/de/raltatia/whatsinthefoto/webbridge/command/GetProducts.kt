/*
 * Answers a web bridge request with the shop's products as JSON, each with its SKU, display price
 * and coin amount. A LifecycleActivity context is required, and billing is initialized through the
 * shared PurchaseInterface before any prices are read. Prices come from ProductInfoCache when
 * every product has a cached entry; otherwise they are queried from the billing service. Both
 * paths write priceString directly into the objects of ShopActivity.Inventory.products, and those
 * same objects are then serialized.
 */
package de.raltatia.whatsinthefoto.webbridge.command

import android.content.Context

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import de.raltatia.whatsinthefoto.billing.ProductInfoCache
import de.raltatia.whatsinthefoto.billing.PurchaseInterface
import de.raltatia.whatsinthefoto.billing.toProductInfo
import de.raltatia.whatsinthefoto.billing.v3.BillingContext
import de.raltatia.whatsinthefoto.billing.v3.BillingProduct
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult
import de.raltatia.whatsinthefoto.billing.v3.util.Inventory
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleActivity
import de.raltatia.whatsinthefoto.ui.shop.ShopActivity
import de.raltatia.whatsinthefoto.webbridge.Command

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class GetProducts @Inject constructor(
    private val billingContext: BillingContext,
    private val productInfoCache: ProductInfoCache
) : Command {

    private val purchaseInterface = PurchaseInterface()

    override suspend fun execute(params: JsonObject?, context: Context?): JsonObject {
        // Throws IllegalStateException for a null or other context, and smart-casts context so it
        // can be passed as an activity below.
        check(context is LifecycleActivity)

        // Suspends until the init callback fires, and throws on failure, so no product query runs
        // on an uninitialized billing library; the returned Boolean is ignored.
        initBillingLibrary(context)

        // The cache answers all-or-nothing, so with three products of which two are cached the
        // cache result is empty and every price is fetched remotely.
        val products = productsFromCache().ifEmpty { fetchFromRemoteInterface() }

        val productsArray = products.map {
            JsonObject().apply {
                addProperty("sku", it.sku)
                addProperty("price", it.priceString)
                addProperty("coins", it.coins)
            }
        }

        return JsonObject().apply {
            add("products", JsonArray().apply { productsArray.forEach { add(it) } })
        }
    }

    private suspend fun initBillingLibrary(activity: LifecycleActivity): Boolean =
        suspendCancellableCoroutine { continuation ->
            purchaseInterface.instantInitialize(activity, billingContext, object : PurchaseInterface.OnInitBillingListener {
                // The isActive guard stops a callback from resuming a continuation that was
                // already cancelled or resumed, since that would throw.
                override fun onInitSucceeded() = when {
                    continuation.isActive -> continuation.resume(true)
                    else -> Unit
                }

                override fun onInitFailed() = when {
                    continuation.isActive -> continuation.resumeWithException(IllegalStateException("Billing library initialization failed."))
                    else -> Unit
                }
            })
        }

    // Returns an empty array unless every product has a cached display price
    private fun productsFromCache(): Array<BillingProduct> {
        val products = ShopActivity.Inventory.products
        // Because all stops at the first product lacking a price, products checked earlier have
        // already had their priceString overwritten even when the cache is rejected.
        return if (products.all { purchaseProduct ->
            val productInfo = productInfoCache[purchaseProduct.sku]
            val priceString = productInfo?.displayPrice
            when {
                priceString != null -> {
                    purchaseProduct.priceString = priceString
                    true
                }
                else -> false
            }
        }) products else emptyArray()
    }

    /**
     * suspendCoroutine is not cancellable, so the caller waits until the query callback resumes it
     * exactly once.
     */
    private suspend fun fetchFromRemoteInterface(): Array<BillingProduct> = withContext(Dispatchers.Main) {
        suspendCoroutine<Array<BillingProduct>> { continuation ->
            purchaseInterface.querySkuDetails { result: IabResult, inventory: Inventory? ->
                if (result.isSuccess && inventory != null) {
                    val products = ShopActivity.Inventory.products
                    products.forEach { product ->
                        if (inventory.hasDetails(product.sku)) {
                            // Products with no details in the inventory keep whatever priceString
                            // they already held.
                            product.priceString = inventory.getSkuDetails(product.sku)
                                .toProductInfo()
                                .displayPrice
                        }
                    }
                    continuation.resume(products)
                } else {
                    // A failed result or a null inventory fails the whole command with the billing
                    // result's message.
                    continuation.resumeWithException(IllegalStateException("Fetching billing products filed with: ${result.message}"))
                }
            }
        }
    }

}
