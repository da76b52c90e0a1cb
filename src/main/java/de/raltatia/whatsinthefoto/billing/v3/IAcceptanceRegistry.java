/*
 * Contract for recording accepted purchases: ownership checks for non-consumables, plus
 * asynchronous acceptance reported through a callback.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

public interface IAcceptanceRegistry<ProductT extends BillingProduct> {
    boolean isOwningProduct(ProductT product);
    void accept(Purchase purchase, ProductT product, boolean old, BillingComponent.AcceptanceCallback callback);
}
