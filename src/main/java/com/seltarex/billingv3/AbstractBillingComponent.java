/*
 * Turns in-app billing purchases into entries in an app-supplied registry, using an IabHelper
 * built from the configuration's public key. Subclasses call startSetup, and the helper reports
 * back through onIabSetupFinished, which informs the optional listener and records success. Each
 * purchase goes through processPurchase, which finds its product by SKU, then consumes, registers
 * or skips it. Activity results must be routed through onActivityResult so the helper can finish
 * purchase flows.
 */
package com.seltarex.billingv3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seltarex.billingv3.util.IabHelper;
import com.seltarex.billingv3.util.IabResult;
import com.seltarex.billingv3.util.Purchase;
import com.seltarex.lifecycle.LifecycleComponent;
import com.seltarex.lifecycle.LifecycleState;

public abstract class AbstractBillingComponent<ProductT extends BillingProduct>
        implements LifecycleComponent, IabHelper.OnIabSetupFinishedListener {

    private static final String TAG = "BillingComponent";

    private IabHelper iabHelper;
    private IBillingRegistry<ProductT> registry;

    /**
     * Set only when setup reports success; it gates disposal and, in subclasses, inventory
     * queries.
     */
    private boolean setupDoneSuccessfully;
    /**
     * For consumable products, true means consume then register, and false means register then
     * consume.
     */
    private boolean registerAfterConsume;
    /**
     * Set before setup is requested, so it stays true even if setup later fails.
     */
    private boolean setupStarted;
    private AvailableBillingProducts<ProductT> products;

    private IBillingListener billingListener;
    private IBillingConfiguration<ProductT> configuration;

    /**
     * Reads the key, registry, consumption order and product set from the billing context once, at
     * construction.
     */
    public AbstractBillingComponent(Context context, IBillingContext<ProductT> billingContext) {
        iabHelper = new IabHelper(context, billingContext.getConfiguration().getPublicKey());
        this.registry = billingContext.getRegistry();
        this.configuration = billingContext.getConfiguration();
        this.registerAfterConsume = configuration.isRegisterAfterConsumption();
        this.products = configuration.getAvailableProducts();
    }

    @Override
    public void onActivityStateChanged(Activity activity, LifecycleState newState) {
        // Other states are ignored, and disposal is skipped unless setup succeeded.
        switch (newState) {
            case DESTROY:
                if (isSetupDoneSuccessfully()) {
                    iabHelper.dispose();
                }
                break;
        }
    }

    protected void startSetup() {
        setupStarted = true;
        iabHelper.startSetup(this);
    }

    public boolean isSetupDoneSuccessfully() {
        return setupDoneSuccessfully;
    }

    public boolean isSetupStarted() {
        return setupStarted;
    }

    /**
     * Unknown SKUs are logged and dropped, and consumables follow the configured consume/register
     * order. Non-consumables are registered only when the registry does not already report
     * ownership, so an owned item seen again is not registered twice.
     */
    protected void processPurchase(final Purchase purchase) {
        ProductT product = products.findBy(purchase.getSku());
        if (product == null) {
            Log.e(TAG, "unknown sku: " + purchase.getSku());
        } else if (product.isConsumable()) {
            if (registerAfterConsume)
                consumeAndRegister(purchase, product);
            else
                registerAndConsume(purchase, product);
        } else if (registry.isOwningProduct(product)) {
            Log.d(TAG, "non-consumable product already owned, skipping: " + product.getSku());
        } else {
            register(purchase, product);
        }
    }

    /**
     * Registers without consuming; only a successful registration notifies the listener, while a
     * failure is only logged.
     */
    private void register(Purchase purchase, final ProductT product) {
        registry.register(purchase, product, new RegistrationCallback() {
            @Override
            public void onFailure() {
                Log.e(TAG, "purchase registration failed");
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "purchase registration succeeded");
                if (billingListener != null) {
                    billingListener.onPurchaseSuccess();
                }
            }
        });
    }

    /**
     * Consumes only after the registry confirms registration, so a failed registration leaves the
     * purchase unconsumed; the consume outcome itself is not observed.
     */
    private void registerAndConsume(final Purchase purchase, final ProductT product) {
        registry.register(purchase, product, new RegistrationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "purchase registration succeeded, consuming now");
                if (product.isConsumable()) {
                    iabHelper.consumeAsync(purchase, null);
                }
                if (billingListener != null) {
                    billingListener.onPurchaseSuccess();
                }
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "purchase registration failed, not consuming");
            }
        });
    }

    /**
     * Registers only after a successful consume; if consumption fails, nothing is registered and
     * the listener is not called.
     */
    private void consumeAndRegister(final Purchase purchase, final ProductT product) {
        iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    register(purchase, product);
                }
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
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

        // Only a successful result marks setup as done, so after a failed setup, disposal and
        // inventory queries are skipped.
        if (result != null && result.isSuccess()) {
            setupDoneSuccessfully = true;
        }
    }

    protected IabHelper getIabHelper() {
        return iabHelper;
    }

    /**
     * Exposes the configured product set to subclasses for SKU lookups and inventory queries.
     */
    protected AvailableBillingProducts<? extends BillingProduct> getAvailableProduct() {
        return products;
    }

    public void setBillingListener(IBillingListener listener) {
        this.billingListener = listener;
    }

    protected IBillingListener getBillingListener() {
        return billingListener;
    }

    /**
     * The callback used for purchase registration requests.
     */
    public interface RegistrationCallback {
        /**
         * The failure-case where anything went wrong.
         */
        void onFailure();

        /**
         * The success-case of actually registering the bought products.
         */
        void onSuccess();
    }
}
