/*
 * Bundles a billing configuration with the registry that records accepted purchases.
 */
package de.raltatia.whatsinthefoto.billing.v3;

public interface IBillingContext<ProductT extends BillingProduct> {
    IBillingConfiguration<ProductT> getConfiguration();
    IAcceptanceRegistry<ProductT> getAcceptanceRegistry();
}
