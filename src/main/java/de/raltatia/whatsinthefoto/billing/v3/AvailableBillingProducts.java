/*
 * Holds the billing products in insertion order without duplicate SKUs, and serves the SKU list
 * for store queries and the lookup from a purchased SKU back to its product.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AvailableBillingProducts<ProductT extends BillingProduct> implements Iterable<ProductT> {
    /**
     * Duplicates are decided by BillingProduct.equals, which compares SKUs, so adding a second
     * product with a known SKU keeps the first one.
     */
    private Set<ProductT> products = new LinkedHashSet<>();

    public void add(ProductT product) {
        products.add(product);
    }

    public void addAll(Collection<ProductT> products) {
        this.products.addAll(products);
    }

    public Set<String> getAvailableSkus() {
        Set<String> availableSkus = new LinkedHashSet<>();

        for (ProductT billingProduct : products) {
            String sku = billingProduct.getSku();
            // Null and empty SKUs are left out of the result.
            if (sku != null && sku.length() != 0) {
                availableSkus.add(sku);
            }
        }
        return availableSkus;
    }

    @Nullable
    public ProductT findBy(String sku) {
        // Linear scan; returns null when no product has this SKU.
        for (ProductT product : products) {
            if (product.getSku().equals(sku)) {
                return product;
            }
        }
        return null;
    }

    public boolean hasPriceString() {
        for (ProductT product : products) {
            if (product.getPriceString() != null) {
                return true;
            }
        }
        return false;
    }

    public List<ProductT> asList() {
        return new ArrayList<>(products);
    }

    @Override
    public Iterator<ProductT> iterator() {
        return products.iterator();
    }
}
