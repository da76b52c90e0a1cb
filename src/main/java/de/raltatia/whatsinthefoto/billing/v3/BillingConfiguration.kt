/*
 * Holds fixed billing settings: the public key, when acceptance happens relative to consumption,
 * and the products that are not subscriptions.
 */
package de.raltatia.whatsinthefoto.billing.v3

class BillingConfiguration(
        val publicKey: String,
        val acceptanceTime: AcceptanceTime,
        val nonSubscriptionProducts: Set<BillingProduct>) {

    /**
     * The two values choose whether a purchase is accepted before or after it is consumed.
     */
    enum class AcceptanceTime {
        BEFORE_CONSUMPTION,
        AFTER_CONSUMPTION
    }
}
