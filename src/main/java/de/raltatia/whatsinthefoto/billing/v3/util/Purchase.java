/*
 * Parses a purchase's JSON for its order id and product id, and keeps the raw JSON and the
 * signature for the signature check.
 */
package de.raltatia.whatsinthefoto.billing.v3.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app billing purchase: the purchase data JSON as Google Play returns it, and its signature.
 */
public class Purchase {

    private final String orderId;
    private final String sku;
    private final String originalJson;
    private final String signature;

    /**
     * Throws JSONException if the text isn't a JSON object; a missing orderId or productId becomes
     * an empty string.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        // Kept verbatim, since Security.verify checks the signature against the exact signed text.
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
