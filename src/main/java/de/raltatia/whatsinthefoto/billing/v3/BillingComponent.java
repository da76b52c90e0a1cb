/*
 * Base for billing components tied to an activity lifecycle: it wraps an IabHelper, tracks whether
 * setup has started and succeeded, and routes each purchase through an acceptance registry. A
 * subclass calls startSetup, and the helper answers through onIabSetupFinished, which sets the
 * success flag and notifies the billing listener. processPurchase then decides per product whether
 * to consume and in which order relative to acceptance, and reports success to the listener once
 * the registry accepts. On DESTROY the helper is disposed, but only after a successful setup.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleActivity;
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleComponent;
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleState;

public abstract class BillingComponent<ProductT extends BillingProduct> implements LifecycleComponent, IabHelper.OnIabSetupFinishedListener {
    private static final String TAG = "BillingComponent";

    public static interface AcceptanceCallback {
        void onSuccess();
        void onFailure();
    }

    private IabHelper iabHelper;
    private AcceptanceRegistry acceptanceRegistry;
    private BillingConfiguration.AcceptanceTime acceptanceTime;
    /**
     * Filled once in the constructor from the configuration's non-subscription products;
     * processPurchase drops purchases whose SKU is not here.
     */
    private AvailableBillingProducts<ProductT> products = new AvailableBillingProducts<>();
    private BillingConfiguration configuration;
    private IBillingListener<ProductT> billingListener;

    private boolean setupDoneSuccessfully;
    private boolean setupStarted;

    /**
     * The cast to ProductT is unchecked because of erasure, so the element type is not verified
     * here.
     */
    public BillingComponent(Context context, BillingContext configuration) {
        this.iabHelper = new IabHelper(context, configuration.getConfiguration().getPublicKey());

        this.acceptanceRegistry = configuration.getAcceptanceRegistry();
        this.configuration      = configuration.getConfiguration();
        this.acceptanceTime     = this.configuration.getAcceptanceTime();
        for (BillingProduct product : this.configuration.getNonSubscriptionProducts()) {
            this.products.add((ProductT) product);
        }
    }

    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState state) {
        switch (state) {
            case DESTROY: {
                if (isSetupDoneSuccessfully()) {
                    iabHelper.dispose();
                }
                break;
            }
        }
    }

    protected void startSetup() {
        // Set before the call, so the flag stays true even if startSetup throws and the exception
        // is only logged; UpdateInventoryComponent then never starts setup again.
        this.setupStarted = true;
        try {
            this.iabHelper.startSetup(this);
        } catch (NullPointerException e) {
            Log.e(TAG, "startSetup", e);
        }
    }

    public boolean isSetupDoneSuccessfully() {
        return setupDoneSuccessfully;
    }

    public boolean isSetupStarted() {
        return setupStarted;
    }

    /**
     * old is passed through unchanged to the registry and the listener. Example: a consumable with
     * AFTER_CONSUMPTION goes to consumeAndAccept, and with BEFORE_CONSUMPTION goes to
     * acceptAndConsume; a non-consumable the registry already owns is skipped without any listener
     * callback.
     */
    protected void processPurchase(final Purchase purchase, final boolean old) {
        final ProductT product = products.findBy(purchase.getSku());
        if (product == null) {
            Log.e(TAG, "unknown sku: " + purchase.getSku());
            return;
        }
        if (product.isConsumable()) {
            if (acceptanceTime == BillingConfiguration.AcceptanceTime.AFTER_CONSUMPTION) {
                consumeAndAccept(purchase, product, old);
            } else {
                acceptAndConsume(purchase, product, old);
            }
        } else {
            // only accept non-consumables if they aren't already registered
            // consumables must be accepted again even if they are found in the consumed state
            if (acceptanceRegistry.isOwningProduct(product)) {
                Log.d(TAG, "non-consumable product already owned, skipping: " + product.getSku());
                return;
            }
            accept(purchase, product, old);
        }
    }

    /**
     * Registers the purchase only; the listener hears of success, while a registry failure is just
     * logged.
     */
    private void accept(final Purchase purchase, final ProductT product, final boolean old) {
        acceptanceRegistry.accept(purchase, product, old, new AcceptanceCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "purchase registration succeeded");
                if (billingListener != null) {
                    billingListener.onPurchaseSuccess(purchase, product, old);
                }
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "purchase registration failed");
            }
        });
    }

    /**
     * Consumption starts only after the registry accepted, so a failed registration leaves the
     * purchase unconsumed. The consume call has no listener, so its outcome does not affect the
     * success report.
     */
    private void acceptAndConsume(final Purchase purchase, final ProductT product, final boolean old) {
        acceptanceRegistry.accept(purchase, product, old, new AcceptanceCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "purchase registration succeeded, consuming now");
                if (product.isConsumable()) {
                    iabHelper.consumeAsync(purchase, null);
                }
                if (billingListener != null) {
                    billingListener.onPurchaseSuccess(purchase, product, old);
                }
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "purchase registration failed, not consuming");
            }
        });
    }

    /**
     * Acceptance runs only when consumption succeeded; a failed consume leads to no acceptance, no
     * log and no listener call.
     */
    private void consumeAndAccept(final Purchase purchase, final ProductT product, final boolean old) {
        iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    accept(purchase, product, old);
                }
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns the helper's answer, true when it handled this activity result.
        return iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (billingListener != null) {
            if (result.isFailure()) {
                billingListener.onBillingSetupFailed(result);
            } else {
                billingListener.onBillingSetupSuccess();
            }
        }

        // The flag is only ever set to true here; a later failed setup does not clear it.
        if (result != null && result.isSuccess()) {
            setupDoneSuccessfully = true;
        }
    }

    protected IabHelper getIabHelper() {
        return iabHelper;
    }

    /**
     * Returns the live product set, not a copy.
     */
    protected AvailableBillingProducts<? extends BillingProduct> getAvailableProduct() {
        return products;
    }

    public void setBillingListener(IBillingListener<ProductT> billingListener) {
        this.billingListener = billingListener;
    }

    protected IBillingListener<ProductT> getBillingListener() {
        return billingListener;
    }
}
