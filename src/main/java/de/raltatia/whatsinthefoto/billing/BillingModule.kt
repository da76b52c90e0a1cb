/*
 * Tells Dagger to inject BillingContextImpl wherever a BillingContext is requested.
 */
package de.raltatia.whatsinthefoto.billing

import dagger.Binds
import dagger.Module

import de.raltatia.whatsinthefoto.billing.v3.BillingContext

@Module
interface BillingModule {
    @Binds
    fun bindBillingContext(impl: BillingContextImpl): BillingContext
}
