/*
 * Wraps PurchaseComponent for the screens that sell products. initializeWithLifecycle creates the
 * component, adds a listener that sends setup results to the init listener and purchase results to
 * the current purchase listener, and binds the component to the activity lifecycle.
 * purchaseComponent stays null until one of the two initialize methods has run, so purchase and
 * querySkuDetails need one of them called first. Purchases are only launched once setup has
 * finished successfully.
 */
package de.raltatia.whatsinthefoto.billing;

import android.util.Log;

import de.raltatia.whatsinthefoto.billing.v3.BillingContext;
import de.raltatia.whatsinthefoto.billing.v3.IBillingListener;
import de.raltatia.whatsinthefoto.billing.v3.PurchaseComponent;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleActivity;
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleState;

public class PurchaseInterface {

    private PurchaseComponent<Product> purchaseComponent;
    /**
     * Replaced on every purchase call that takes a listener; the two-argument purchase keeps
     * whatever listener was set before.
     */
    private OnPurchaseListener purchaseListener;

    public void initializeWithLifecycle(LifecycleActivity activity, BillingContext context, final OnInitBillingListener successListener) {
        // init iab
        purchaseComponent = new PurchaseComponent<>(activity, context);
        purchaseComponent.setBillingListener(new IBillingListener<Product>() {

            @Override
            public void onPurchaseSuccess(Purchase purchase, Product product, boolean isOldPurchase) {
                Log.d("PurchaseInterface", "billing purchase success");
                // Null until the first purchase call that passes a listener.
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseSuccess();
                }
            }

            @Override
            public void onBillingSetupSuccess() {
                Log.d("PurchaseInterface", "billing setup success");
                if (successListener != null) {
                    successListener.onInitSucceeded();
                }
            }

            @Override
            public void onBillingSetupFailed(IabResult result) {
                Log.e("PurchaseInterface", "billing setup failed");
                if (successListener != null) {
                    successListener.onInitFailed();
                }
            }

            @Override
            public void onPurchaseFailed(IabResult result) {
                Log.e("PurchaseInterface", "billing purchase failed");
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseFailed();
                }
            }
        });

        // After binding, the activity forwards its lifecycle state changes to the component.
        activity.bindComponentToLifecycle(purchaseComponent);
    }

    /** Initializes for an activity that is already past onCreate: billing setup starts right away. */
    public void instantInitialize(LifecycleActivity activity, BillingContext context, final OnInitBillingListener successListener) {
        initializeWithLifecycle(activity, context, successListener);
        // The activity's create has already passed, so CREATE is pushed by hand to start setup.
        purchaseComponent.onActivityStateChanged(activity, LifecycleState.CREATE);
    }

    public void refresh() {

    }

    public void purchase(String sku, int index) {
        // If setup has not succeeded, the request is dropped with no callback.
        if (purchaseComponent.isSetupDoneSuccessfully()) {
            purchaseComponent.launchPurchase(sku, index);
        }
    }

    public void purchase(String sku, int index, OnPurchaseListener listener) {
        if (purchaseComponent.isSetupDoneSuccessfully()) {
            // Stored before launch so the billing callback reaches this caller.
            purchaseListener = listener;
            purchaseComponent.launchPurchase(sku, index);
        } else {
            // Reported at once, without contacting billing.
            listener.onPurchaseFailed();
        }
    }

    public void querySkuDetails(IabHelper.QueryInventoryFinishedListener callbackFinishedListener) {
        purchaseComponent.querySkuDetails(callbackFinishedListener);
    }

    public interface OnInitBillingListener {
        void onInitSucceeded();
        void onInitFailed();
    }

    public interface OnPurchaseListener {
        void onPurchaseSuccess();
        void onPurchaseFailed();
    }
}
