/*
 * Supplies the billing layer with its configuration and an acceptance registry that grants bought
 * goods. Accepting a purchase first records its order id to spot repeats. Only for a fresh
 * purchase does it then add coins to the database, log earned coins and either revenue or a
 * verification failure, and update the purchase counters in settings. The premium flag is set for
 * fresh and restored purchases alike. Ownership checks read the premium flag from settings, so
 * only premium products can count as already owned.
 */
package de.raltatia.whatsinthefoto.billing

import android.util.Log

import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.billing.v3.AcceptanceRegistry
import de.raltatia.whatsinthefoto.billing.v3.BillingComponent
import de.raltatia.whatsinthefoto.billing.v3.BillingConfiguration
import de.raltatia.whatsinthefoto.billing.v3.BillingContext
import de.raltatia.whatsinthefoto.billing.v3.BillingProduct
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase
import de.raltatia.whatsinthefoto.billing.v3.util.Security
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.Tracker

import javax.inject.Inject

class BillingContextImpl @Inject constructor(private val settings: SettingsPreferences,
                                             private val databaseAdapter: DatabaseAdapter,
                                             private val productInfos: ProductInfoCache,
                                             private val tracker: Tracker,
                                             private val billingTracker: BillingTracker,
                                             private val appConfig: AppConfig
) : BillingContext {

    /**
     * Built from the app's public license key, the before-consumption acceptance time and the
     * non-subscription product list from AppConfig.
     */
    override val configuration = BillingConfiguration(appConfig.publicLicenseKey, BillingConfiguration.AcceptanceTime.BEFORE_CONSUMPTION, appConfig.nonSubscriptionProducts())

    override val acceptanceRegistry = object : AcceptanceRegistry {
        // Delegates to the outer isOwningProduct and only adds a debug log of the result.
        override fun isOwningProduct(product: BillingProduct): Boolean =
            this@BillingContextImpl.isOwningProduct(product).also { if (it) Log.d("BillingContext", "already owning") else Log.d("BillingContext", "not owning") }

        override fun accept(purchase: Purchase, product: BillingProduct, isRestore: Boolean, callback: BillingComponent.AcceptanceCallback) {
            Log.d("BillingContext", "registering product ${product.sku}")
            // Runs for restores too, so restoring a purchase whose order id is already stored is
            // reported as a repeat.
            logRepeatOrderId(billingTracker, purchase, product)
            // if restoring, we have to make sure, we don't add the coins again
            if (!isRestore) {
                databaseAdapter.addCoins(product.coins)
                tracker.logEarnedCoins(product.coins)
                // The signature check only chooses between revenue logging and a
                // verification-failure event; the coins above are added either way.
                if (verified(purchase)) {
                    logPurchase(tracker, product, purchase)
                } else {
                    billingTracker.logPurchaseVerificationFailed(purchase.sku, purchase.orderId, product.priceString ?: "")
                }
            }
            // A restored premium product still sets the premium flag, but coin purchases set the
            // bought-coins flag only when fresh. For example, restoring a premium SKU sets premium
            // but leaves the purchase count and bought coins unchanged.
            if (product.isPremium) {
                settings.premium().set(true)
            } else if (!isRestore) {
                settings.setBoughtCoins(true)
            }
            if (!isRestore) {
                settings.incPurchaseCount()
                settings.addBoughtCoins(product.coins)
            }
            // Success is reported on every path through this method.
            callback.onSuccess()
        }
    }

    /**
     * Checks the purchase JSON against its signature, using a key built from the same license key
     * as the configuration.
     */
    private fun verified(purchase: Purchase) = Security.verify(
            Security.generatePublicKey(appConfig.publicLicenseKey),
            purchase.originalJson,
            purchase.signature)

    /**
     * True only when settings record premium and the product is premium, so coin products never
     * count as owned.
     */
    private fun isOwningProduct(product: BillingProduct) = settings.isPremium() && product.isPremium

    private fun logPurchase(tracker: Tracker, product: BillingProduct, purchase: Purchase) {
        // Prefers the cached store details. On a miss it builds a fallback with currency "USD",
        // the dollar-cent price as the price value, and the display price or an empty string.
        var productInfo = productInfos.get(product.sku)
        if (productInfo == null) {
            productInfo = ProductInfo(
                product.sku,
                "USD",
                product.priceInDollarCents.toLong(),
                product.priceString?:"",
                "FallbackProduct"
            )
        }
        // Premium and coin purchases go to separate revenue events with the same arguments.
        if (product.isPremium) {
            tracker.logPremiumRevenue(purchase, productInfo.currency, productInfo.priceMicros, productInfo.sku, productInfo.name)
        } else {
            tracker.logCoinsRevenue(purchase, productInfo.currency, productInfo.priceMicros, productInfo.sku, productInfo.name)
        }
    }

    private fun logRepeatOrderId(billingTracker: BillingTracker, purchase: Purchase, product: BillingProduct) {
        // Copies the stored set so it can be changed. add returns false when the id is already
        // present; a new id is written back, while a repeated one is only reported.
        val orderIds = settings.orderIds().toMutableSet()
        if (!orderIds.add(purchase.orderId)) {
            billingTracker.logRepeatOrderId(product.sku, purchase.orderId, product.priceString?:"unknown")
        } else {
            settings.setOrderIds(orderIds)
        }
    }
}
