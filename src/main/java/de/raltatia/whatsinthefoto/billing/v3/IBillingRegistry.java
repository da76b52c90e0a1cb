/*
 * Records purchases and answers ownership questions, reporting each registration's outcome through
 * a callback.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

public interface IBillingRegistry<ProductT extends BillingProduct> {

	boolean isOwningProduct( ProductT product );

	void register( Purchase purchase, ProductT product, boolean isRestore, AbstractBillingComponent.RegistrationCallback callback );

}
