/*
 * Configuration contract supplying the billing public key, when acceptance happens relative to
 * consumption, and the offered products.
 */
package de.raltatia.whatsinthefoto.billing.v3;

public interface IBillingConfiguration<ProductT extends BillingProduct> {

    public enum AcceptanceTime {
        BEFORE_CONSUMPTION, AFTER_CONSUMPTION
    }

    String getPublicKey();
    AcceptanceTime getAcceptanceTime();
    AvailableBillingProducts<ProductT> getAvailableProducts();

}
