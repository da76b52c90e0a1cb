/*
 * Holds the configured billing products in insertion order, without duplicates, and lets callers
 * list their SKUs or find a product by SKU.
 */
package com.seltarex.billingv3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AvailableBillingProducts<ProductT extends BillingProduct> implements
        Iterable<ProductT> {

    private Set<ProductT> products = new LinkedHashSet<ProductT>();

    public void add(ProductT sku) {
        products.add(sku);
    }

    /**
     * Skips null or empty SKUs, so the result can be smaller than the product set; the order
     * follows insertion.
     */
    public Set<String> getAvailableSkus() {
        Set<String> result = new LinkedHashSet<String>();
        for (ProductT product : products) {
            String sku = product.getSku();
            if (sku != null && sku.length() != 0) {
                result.add(sku);
            }
        }
        return result;
    }

    /**
     * Scans in insertion order and returns the first product whose SKU equals the argument, or
     * null if none does.
     */
    public ProductT findBy(String sku) {
        ProductT product = null;
        for (ProductT prod : products) {
            if (prod.getSku().equals(sku)) {
                product = prod;
                break;
            }
        }
        return product;
    }

    /**
     * Returns a new list, so changes to it do not alter the set.
     */
    public List<ProductT> asList() {
        return new ArrayList<ProductT>(products);
    }

    @Override
    public Iterator<ProductT> iterator() {
        return products.iterator();
    }
}
