/*
 * Parses the JSON of one store listing into its sku, display price, price in micros, currency code
 * and title.
 */
package de.raltatia.whatsinthefoto.billing.v3.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's store listing as Google Play returns it (sku, localized price, title).
 */
public class SkuDetails {

    private final String sku;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String title;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // Throws JSONException for text that isn't a JSON object; missing string fields become
        // empty strings.
        JSONObject o = new JSONObject(jsonSkuDetails);
        sku = o.optString("productId");
        price = o.optString("price");
        // Millionths of the currency unit, e.g. 1990000 for 1.99; 0 when the field is missing.
        priceAmountMicros = o.optLong("price_amount_micros");
        priceCurrencyCode = o.optString("price_currency_code");
        title = o.optString("title");
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }
}
