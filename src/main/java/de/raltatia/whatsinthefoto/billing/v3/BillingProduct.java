/*
 * Base type for a store product identified by its SKU, with a consumable flag fixed at
 * construction and abstract accessors for price, coins and premium status. Equality and hashing
 * use the SKU alone, which lets the product sets in this package drop duplicates. The static
 * factory and nested classes build the shop's concrete products through Product's factory methods.
 */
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
        // Dereferences sku, so a product needs a non-null SKU before it goes into a hash-based
        // set.
        return sku.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BillingProduct) {
            return ((BillingProduct) o).getSku().equals(this.sku);
        } else {
            // For arguments that are not BillingProducts this falls back to Object identity, which
            // is false for any other object.
            return super.equals(o);
        }
    }

    public boolean isConsumable() {
        return consumable;
    }

    public abstract String getPriceString();

    public abstract void setPriceString(String priceString);

    public abstract int getCoins();

    public abstract int getPriceInDollarCents();

    public abstract boolean isPremium();

    /**
     * The shop's products that are bought once or consumed rather than subscribed to: premium and the coin packs.
     */
    public static Set<BillingProduct> nonSubscriptionProducts() {
        Set<BillingProduct> products = new LinkedHashSet<>();
        products.add(Product.createPremiumProduct());
        // Tiers 1 to 5 give five coin packs, so the set holds six products unless two share a SKU.
        for (int tier = 1; tier <= 5; tier++) {
            products.add(Product.createCoinsProduct(tier));
        }
        return products;
    }

    /** The shop's products: premium and the coin packs 2 to 5. */
    public static class Premium extends Product {
        public Premium() {
            super(Product.createPremiumProduct());
        }
    }

    public static class Coins2 extends Product {
        public Coins2() {
            super(Product.createCoinsProduct(2));
        }
    }

    public static class Coins3 extends Product {
        public Coins3() {
            super(Product.createCoinsProduct(3));
        }
    }

    public static class Coins4 extends Product {
        public Coins4() {
            super(Product.createCoinsProduct(4));
        }
    }

    public static class Coins5 extends Product {
        public Coins5() {
            super(Product.createCoinsProduct(5));
        }
    }
}
