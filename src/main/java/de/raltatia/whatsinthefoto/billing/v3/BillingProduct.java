package de.raltatia.whatsinthefoto.billing.v3;

import de.raltatia.whatsinthefoto.billing.Product;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BillingProduct {
    private final String sku;
    private final boolean consumable;

    public BillingProduct(String sku, boolean consumable) {
        this.sku = sku;
        this.consumable = consumable;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public int hashCode() {
        return sku.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BillingProduct) {
            return ((BillingProduct) o).getSku().equals(this.sku);
        } else {
            return super.equals(o);
        }
    }

    public boolean isConsumable() {
        return consumable;
    }

    public abstract String getPriceString();

    /**
     * The shop's products that are bought once or consumed rather than subscribed to: premium and the coin packs.
     */
    public static Set<BillingProduct> nonSubscriptionProducts() {
        Set<BillingProduct> products = new LinkedHashSet<>();
        products.add(Product.createPremiumProduct());
        for (int tier = 1; tier <= 5; tier++) {
            products.add(Product.createCoinsProduct(tier));
        }
        return products;
    }
}
