/*
 * Refreshes owned purchases from the store and replays each one through processPurchase as an old
 * purchase. The first updateInventory call only starts setup; when setup succeeds,
 * onIabSetupFinished queries the inventory right away. Later calls query directly, provided setup
 * succeeded and no helper operation is running. Each finished query, and each setup that cannot
 * lead to one, ends in the update listener with true or false.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import android.content.Context;
import android.util.Log;

import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleComponent;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Inventory;

public class UpdateInventoryComponent<ProductT extends BillingProduct> extends BillingComponent<ProductT> implements LifecycleComponent, IabHelper.QueryInventoryFinishedListener {
    private static final String TAG = "UpdateInvComponent";

    public static interface UpdateInventoryListener {
        void onQueryInventoryFinished(boolean success);
    }

    private UpdateInventoryListener listener;

    public UpdateInventoryComponent(Context context, BillingContext configuration) {
        super(context, configuration);
    }

    public void setUpdateInventoryListener(UpdateInventoryListener listener) {
        this.listener = listener;
    }

    public void updateInventory() {
        // While setup is still running, or after it failed, this call does nothing and the
        // listener is not called.
        if (!isSetupStarted()) {
            startSetup();
        } else if (isSetupDoneSuccessfully() && !getIabHelper().isAsyncInProgress()) {
            getIabHelper().queryInventoryAsync(this);
        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        Log.d(TAG, "queryInventory finished");

        if (result.isSuccess()) {
            // Walks the configured SKUs, not the inventory, so owned purchases of other SKUs are
            // ignored.
            for (String sku : getAvailableProduct().getAvailableSkus()) {
                if (inv.hasPurchase(sku)) {
                    processPurchase(inv.getPurchase(sku), true);
                }
            }
            if (listener != null) {
                listener.onQueryInventoryFinished(true);
            }
        } else {
            Log.e(TAG, "queryInventory result: " + result.getMessage());
            if (listener != null) {
                listener.onQueryInventoryFinished(false);
            }
        }
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // Called first so the setup flag and the billing listener are updated before the inventory
        // query starts.
        super.onIabSetupFinished(result);
        // A busy helper is reported as a failed update, like a failed setup.
        if (!result.isSuccess() || getIabHelper().isAsyncInProgress()) {
            Log.e(TAG, "onIabSetupFinished result: " + result.getMessage());
            if (listener != null) {
                listener.onQueryInventoryFinished(false);
            }
        } else {
            getIabHelper().queryInventoryAsync(this);
        }
    }
}
