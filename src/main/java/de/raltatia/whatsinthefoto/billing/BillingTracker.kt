/*
 * Sends billing anomaly events to the tracker, one for repeated order ids and one for failed
 * signature checks. Each event is sent from its own launched coroutine.
 */
package de.raltatia.whatsinthefoto.billing

import de.raltatia.whatsinthefoto.tracking.Tracker

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BillingTracker @Inject constructor(private val tracker: Tracker) {

    /**
     * GlobalScope ties these launches to no lifecycle, so no screen cancels them. Callers may keep
     * or ignore the returned Job.
     */
    private val coroutineScope = GlobalScope

    fun logRepeatOrderId(sku: String, orderId: String, price: String): Job = coroutineScope.launch {
        tracker.logEvent("iap_repeat_order_id",
                         "sku" to sku,
                         "orderId" to orderId,
                         "price" to price)
    }

    fun logPurchaseVerificationFailed(sku: String, orderId: String, price: String): Job = coroutineScope.launch {
        tracker.logEvent("iap_verification_failed",
                         "sku" to sku,
                         "orderId" to orderId,
                         "price" to price)
    }
}
