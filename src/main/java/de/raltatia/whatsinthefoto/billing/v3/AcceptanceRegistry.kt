/*
 * Declares how purchases get accepted, and lets callers check whether a billing product is already
 * owned.
 */
package de.raltatia.whatsinthefoto.billing.v3

import de.raltatia.whatsinthefoto.billing.v3.util.Purchase

interface AcceptanceRegistry {
    fun isOwningProduct(product: BillingProduct): Boolean
    /**
     * The result comes back through the callback, and isRestore separates restored purchases from
     * new ones.
     */
    fun accept(purchase: Purchase, product: BillingProduct, isRestore: Boolean,
               callback: BillingComponent.AcceptanceCallback)
}
