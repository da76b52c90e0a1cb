/*
 * Re-checks owned purchases and sends them through the shared purchase logic. The first
 * updateInventory call only starts setup, and a successful setup then runs the inventory query
 * itself; later calls query directly once setup has succeeded.
 */
package com.seltarex.billingv3;

import android.content.Context;
import android.util.Log;

import com.seltarex.billingv3.util.IabHelper;
import com.seltarex.billingv3.util.IabResult;
import com.seltarex.billingv3.util.Inventory;
import com.seltarex.lifecycle.LifecycleComponent;

public class UpdateInventoryComponent<ProductT extends BillingProduct> extends
        AbstractBillingComponent<ProductT> implements LifecycleComponent,
        IabHelper.QueryInventoryFinishedListener {

    private static final String TAG = "UpdateInventoryComponent";

    public UpdateInventoryComponent(Context context, IBillingContext<ProductT> billingContext) {
        super(context, billingContext);
    }

    /**
     * Calls made while setup is still pending, or after it failed, do nothing.
     */
    public void updateInventory() {
        if (!isSetupStarted())
            startSetup();
        else if (isSetupDoneSuccessfully())
            getIabHelper().queryInventoryAsync(this);
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        Log.d(TAG, "queryInventory finished");
        if (result.isSuccess()) {
            // Only configured SKUs are checked; purchases for any other SKU in the inventory are
            // ignored.
            for (String sku : getAvailableProduct().getAvailableSkus()) {
                if (inv.hasPurchase(sku)) {
                    processPurchase(inv.getPurchase(sku));
                }
            }
        } else {
            Log.e(TAG, "queryInventory result: " + result.getMessage());
        }
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // Lets the base class notify the listener and set the success flag before the query runs.
        super.onIabSetupFinished(result);

        if (result.isSuccess()) {
            getIabHelper().queryInventoryAsync(this);
        } else {
            Log.e(TAG, "onIabSetupFinished result: " + result.getMessage());
        }
    }
}
