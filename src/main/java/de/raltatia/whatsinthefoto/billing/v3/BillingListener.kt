/*
 * Receives billing outcomes, first the setup result and then the success or failure of each
 * purchase.
 */
package de.raltatia.whatsinthefoto.billing.v3

import de.raltatia.whatsinthefoto.billing.v3.util.IabResult
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase

interface BillingListener {
    fun onBillingSetupSuccess()
    fun onBillingSetupFailed(result: IabResult)
    fun onPurchaseFailed(result: IabResult)
    /**
     * The isRestore flag tells restored purchases apart from new ones.
     */
    fun onPurchaseSuccess(purchase: Purchase, product: BillingProduct, isRestore: Boolean)
}
