package de.raltatia.whatsinthefoto.billing.v3

interface BillingContext {
    fun getConfiguration(): BillingConfiguration
    fun getAcceptanceRegistry(): AcceptanceRegistry
}
