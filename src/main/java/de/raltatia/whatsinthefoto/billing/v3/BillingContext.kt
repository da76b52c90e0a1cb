/*
 * Bundles the billing configuration with the acceptance registry that billing code reads.
 */
package de.raltatia.whatsinthefoto.billing.v3

interface BillingContext {
    val configuration: BillingConfiguration
    val acceptanceRegistry: AcceptanceRegistry
}
