/*
 * Bundles the configuration and the purchase registry given to billing components.
 */
package com.seltarex.billingv3;

public interface IBillingContext<ProductT extends BillingProduct> {

    IBillingConfiguration<ProductT> getConfiguration();
    IBillingRegistry<ProductT> getRegistry();
}
