/*
 * Keeps one ProductInfo per SKU in memory; a later set for the same SKU replaces the earlier
 * entry, and unknown SKUs return null.
 */
package de.raltatia.whatsinthefoto.billing

import javax.inject.Inject
import javax.inject.Singleton

import de.raltatia.whatsinthefoto.billing.v3.util.SkuDetails

@Singleton
class ProductInfoCache @Inject constructor() {
    private val productInfos = mutableMapOf<String, ProductInfo>()

    fun set(sku: String, productInfo: ProductInfo) {
        productInfos[sku] = productInfo
    }

    operator fun get(sku: String) = productInfos[sku]
}

/**
 * Maps store SKU details onto ProductInfo, taking the title as its name.
 */
fun SkuDetails.toProductInfo() = ProductInfo(sku, priceCurrencyCode, priceAmountMicros, price, title)
