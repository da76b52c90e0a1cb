/*
 * Callbacks for the outcome of billing setup and of purchases; old is false for a purchase made
 * just now and true for one replayed from the inventory.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

public interface IBillingListener<ProductT extends BillingProduct> {

    public void onBillingSetupSuccess();
    public void onBillingSetupFailed(IabResult result);
    public void onPurchaseSuccess(Purchase purchase, ProductT product, boolean old);
    public void onPurchaseFailed(IabResult result);

}
