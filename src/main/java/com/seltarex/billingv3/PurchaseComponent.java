/*
 * Drives purchases started by the user from an Activity: setup begins when the Activity reaches
 * CREATE, and launchPurchase opens the billing flow for one SKU. A successful flow passes the
 * purchase to the shared processPurchase logic. A failed one is logged and reported to the
 * listener.
 */
package com.seltarex.billingv3;

import android.app.Activity;
import android.util.Log;

import com.seltarex.billingv3.util.IabHelper;
import com.seltarex.billingv3.util.IabResult;
import com.seltarex.billingv3.util.Purchase;
import com.seltarex.lifecycle.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class PurchaseComponent<ProductT extends BillingProduct> extends
        AbstractBillingComponent<ProductT> {

    private static final String TAG = "PurchaseComponent";

    private Activity activity;

    public PurchaseComponent(Activity activity, IBillingContext<ProductT> billingContext) {
        super(activity, billingContext);
        this.activity = activity;
    }

    /**
     * Initiates the purchase process with the billing activity and given
     * sku-id.
     */
    public void launchPurchase(String sku, int requestCode) {
        // The requestCode must match the one the Activity later forwards to onActivityResult, or
        // the helper cannot finish this flow.
        getIabHelper().launchPurchaseFlow(activity, sku, requestCode, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                if (result.isSuccess()) {
                    processPurchase(purchase);
                } else {
                    Log.e(TAG, "onIabPurchaseFinished result: " + result.getMessage());
                    if (getBillingListener() != null) {
                        getBillingListener().onPurchaseFailed(result);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityStateChanged(Activity activity, LifecycleState newState) {
        switch (newState) {
            // CREATE starts setup; every other state, DESTROY included, goes to the base class,
            // which handles disposal.
            case CREATE:
                startSetup();
                break;
            default:
                super.onActivityStateChanged(activity, newState);
        }
    }

    public void querySkuDetails(IabHelper.QueryInventoryFinishedListener listener) {
        // Copies the non-empty configured SKUs into a list for the helper's query; passing true
        // asks for item details as well as purchases.
        List<String> moreSkus = new ArrayList<String>(
                getAvailableProduct().getAvailableSkus());
        getIabHelper().queryInventoryAsync(true, moreSkus, listener);
    }
}
