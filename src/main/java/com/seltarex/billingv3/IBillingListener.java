/*
 * Receives billing setup outcomes and purchase successes or failures from the billing components.
 */
package com.seltarex.billingv3;

import com.seltarex.billingv3.util.IabResult;

public interface IBillingListener {

    void onBillingSetupSuccess();

    void onBillingSetupFailed(IabResult result);

    void onPurchaseSuccess();

    void onPurchaseFailed(IabResult result);
}
