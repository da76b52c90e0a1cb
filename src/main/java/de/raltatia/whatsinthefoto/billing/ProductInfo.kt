/*
 * Holds the store details used for revenue logging: SKU, currency, price amount, display price and
 * name.
 */
package de.raltatia.whatsinthefoto.billing

data class ProductInfo(val sku: String,
                       val currency: String,
                       val priceMicros: Long,
                       val displayPrice: String,
                       val name: String)
