package com.seltarex.billingv3;

import com.seltarex.billingv3.util.Purchase;

public interface IBillingRegistry<ProductT extends BillingProduct> {

    /**
     * Initiates the registration process and reports the success or failure
     * to the given {@link AbstractBillingComponent.RegistrationCallback}.
     */
    void register(Purchase purchase, ProductT product, AbstractBillingComponent.RegistrationCallback callback);

    boolean isOwningProduct(ProductT product);
}
