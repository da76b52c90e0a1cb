/*
 * Holds, by sku, the store listing and the purchase an inventory query found; lookups return null
 * for an unknown sku.
 */
package de.raltatia.whatsinthefoto.billing.v3.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The store listings and the purchases an inventory query found, by sku.
 */
public class Inventory {

    /**
     * The has* methods tell a missing sku apart from a stored entry.
     */
    private final Map<String, SkuDetails> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    public boolean hasDetails(String sku) {
        return skuMap.containsKey(sku);
    }

    void addSkuDetails(SkuDetails d) {
        // Keyed by the details' own sku, so later details for the same sku replace earlier ones.
        skuMap.put(d.getSku(), d);
    }
}
