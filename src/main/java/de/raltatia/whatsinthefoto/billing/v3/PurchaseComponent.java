/*
 * Billing component for an activity that buys products: setup starts when the activity is created,
 * and every other lifecycle state goes to the base class, which disposes the helper on DESTROY.
 * launchPurchase opens the store purchase flow and feeds a successful purchase into
 * processPurchase as new, while a failed one goes to the billing listener. querySkuDetails asks
 * the helper about every configured SKU.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import android.app.Activity;
import android.util.Log;

import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleActivity;
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class PurchaseComponent<ProductT extends BillingProduct> extends BillingComponent<ProductT> {
    private static final String TAG = "PurchaseComponent";

    private Activity activity;

    public PurchaseComponent(Activity activity, BillingContext context) {
        super(activity, context);

        this.activity = activity;
    }

    public void launchPurchase(String sku, int requestCode) {
        // While another helper operation runs, the call is ignored and no callback fires.
        if (!getIabHelper().isAsyncInProgress()) {
            getIabHelper().launchPurchaseFlow(activity, sku, requestCode, new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                    if (result.isSuccess()) {
                        processPurchase(purchase, false);
                    } else {
                        Log.e(TAG, "onIabPurchaseFinished result: " + result.getMessage());
                        if (getBillingListener() != null) {
                            getBillingListener().onPurchaseFailed(result);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState state) {
        switch (state) {
            case CREATE: {
                startSetup();
                break;
            }
            default: {
                super.onActivityStateChanged(activity, state);
            }
        }
    }

    public void querySkuDetails(IabHelper.QueryInventoryFinishedListener callback) {
        // Also ignored while the helper is busy, in which case the callback is never called.
        if (!getIabHelper().isAsyncInProgress()) {
            // The SKU set is copied into a list in its insertion order.
            List<String> skuList = new ArrayList<>(getAvailableProduct().getAvailableSkus());
            getIabHelper().queryInventoryAsync(true, skuList, callback);
        }
    }
}
