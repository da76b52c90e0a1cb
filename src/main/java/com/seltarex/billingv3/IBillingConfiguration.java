/*
 * Supplies the public key, the product set and the consume/register order for a billing component.
 */
package com.seltarex.billingv3;

public interface IBillingConfiguration<ProductT extends BillingProduct> {

    boolean isRegisterAfterConsumption();

    AvailableBillingProducts<ProductT> getAvailableProducts();

    String getPublicKey();
}
