package de.raltatia.whatsinthefoto.billing;

import android.util.Log;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.whatsinthefoto.billing.v3.IBillingListener;
import de.raltatia.whatsinthefoto.billing.v3.PurchaseComponent;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

public class PurchaseInterface {

    private PurchaseComponent<Product> purchaseComponent;

    public void initialize(LifecycleActivity activity, BillingContext context, final OnInitBillingListener successListener) {
        // init iab
        purchaseComponent = new PurchaseComponent<>(activity, context);
        purchaseComponent.setBillingListener(new IBillingListener<Product>() {

            @Override
            public void onPurchaseSuccess(Purchase purchase, Product product, boolean isOldPurchase) {
                Log.d("PurchaseInterface", "billing purchase success");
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
            }
        });

        activity.bindComponentToLifecycle(purchaseComponent);
    }

    public void refresh() {

    }

    public void purchase(String sku, int index) {
        if (purchaseComponent.isSetupDoneSuccessfully()) {
            purchaseComponent.launchPurchase(sku, index);
        }
    }

    public void querySkuDetails(IabHelper.QueryInventoryFinishedListener callbackFinishedListener) {
        purchaseComponent.querySkuDetails(callbackFinishedListener);
    }

    public interface OnInitBillingListener {
        void onInitSucceeded();
        void onInitFailed();
    }
}
