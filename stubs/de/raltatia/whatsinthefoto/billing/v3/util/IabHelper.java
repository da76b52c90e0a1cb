package de.raltatia.whatsinthefoto.billing.v3.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import de.raltatia.whatsinthefoto.billing.v3.BillingProduct;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Google Play in-app billing (v3) client, which cannot run here. It answers as the store answers a user
 * who pays nothing: setup succeeds; an inventory query holds the details (price, title) of BillingProduct's products under
 * the SkuRegistry's skus, priced in US dollars, and no purchase; a purchase flow ends cancelled by the user. Answers come
 * on the main thread after the call, as the store's do. Only a test's own call to {@link #reportPurchase} makes the next
 * purchase flow of that sku report a purchase, and like the store client it first verifies the purchase with
 * {@link Security} against the app's public key: a purchase that fails the check is refused.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String TAG = "IabHelper";

    /** Purchases a test has made the store report, by sku, each for the next purchase flow of its sku. */
    private static final Map<String, Intent> reportedPurchases = new HashMap<>();

    private final String signatureBase64;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean asyncInProgress;
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
        signatureBase64 = base64PublicKey;
    }

    /** A test's call: the next purchase flow of the purchase data's productId returns this purchase data and signature. */
    public static void reportPurchase(String purchaseData, String signature) throws JSONException {
        Intent data = new Intent().putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK)
                .putExtra(RESPONSE_INAPP_PURCHASE_DATA, purchaseData).putExtra(RESPONSE_INAPP_SIGNATURE, signature);
        synchronized (reportedPurchases) {
            reportedPurchases.put(new JSONObject(purchaseData).getString("productId"), data);
        }
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void dispose() {
    }

    public boolean isAsyncInProgress() {
        return asyncInProgress;
    }

    public void launchPurchaseFlow(Activity act, final String sku, final int requestCode, OnIabPurchaseFinishedListener listener) {
        asyncInProgress = true;
        this.requestCode = requestCode;
        purchaseListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent data;
                synchronized (reportedPurchases) {
                    data = reportedPurchases.remove(sku);
                }
                handleActivityResult(requestCode, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        asyncInProgress = false;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            return true;
        }
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        Purchase purchase = null;
        try {
            purchase = new Purchase(purchaseData, signature);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse purchase data.", e);
        }
        if (purchase == null || !Security.verifyPurchase(signatureBase64, purchaseData, signature)) {
            Log.e(TAG, "Purchase signature verification FAILED.");
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), purchase);
            return true;
        }
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        asyncInProgress = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                if (querySkuDetails && moreSkus != null) {
                    for (BillingProduct product : BillingProduct.nonSubscriptionProducts()) {
                        if (moreSkus.contains(product.getSku())) inventory.addSkuDetails(skuDetails(product));
                    }
                }
                asyncInProgress = false;
                if (listener != null) listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    private static SkuDetails skuDetails(BillingProduct product) {
        int cents = product.getPriceInDollarCents();
        try {
            return new SkuDetails(new JSONObject().put("productId", product.getSku()).put("type", "inapp")
                    .put("price", String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100))
                    .put("price_amount_micros", cents * 10000L).put("price_currency_code", "USD")
                    .put("title", product.isPremium() ? "Premium" : product.getCoins() + " coins").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
