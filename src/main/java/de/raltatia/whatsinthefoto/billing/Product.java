/*
 * Describes one purchasable item: its SKU, consumable flag, coin amount, price string resource and
 * price in dollar cents. Factories build the premium unlock, the five coin packs by SKU or by tier
 * number, and a sponsor-pay product with no coins. The constructor works out the cent price by
 * matching the SKU against the registry. A store price string can be attached later and is null
 * until then.
 */
package de.raltatia.whatsinthefoto.billing;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.billing.v3.BillingProduct;

public class Product extends BillingProduct {

    /**
     * Read once, when the class loads, from the application instance, so that instance must exist
     * before Product is first used.
     */
    private static final SkuRegistry skuRegistry = WhatsInTheFoto.getInstance().getSkuRegistry();

    public static Product createPremiumProduct() {
        // Premium is non-consumable and carries 500 coins.
        return new Product(skuRegistry.getPremium(), false, 500/*coins*/, R.string.premiumPrice);
    }

    /**
     * Matches the SKU against the registry in order; an unknown SKU throws, and a null SKU fails
     * on the first equals call.
     */
    public static Product createCoinsProduct(String sku) {
        final Product product;
        if (sku.equals(skuRegistry.getCoins1())) {
            product = new Product(skuRegistry.getCoins1(), true, 350, R.string.coinsPrice0);
        } else if (sku.equals(skuRegistry.getCoins2())) {
            product = new Product(skuRegistry.getCoins2(), true, 750, R.string.coinsPrice1);
        } else if (sku.equals(skuRegistry.getCoins3())) {
            product = new Product(skuRegistry.getCoins3(), true, 2000, R.string.coinsPrice2);
        } else if (sku.equals(skuRegistry.getCoins4())) {
            product = new Product(skuRegistry.getCoins4(), true, 4500, R.string.coinsPrice3);
        } else if (sku.equals(skuRegistry.getCoins5())) {
            product = new Product(skuRegistry.getCoins5(), true, 10000, R.string.coinsPrice4);
        } else {
            throw new IllegalArgumentException("unknown product sku: " + sku);
        }
        return product;
    }

    /**
     * Tiers 1 to 5 give the same products as coins1 to coins5; for example tier 3 gives 2000 coins
     * priced at 499 cents, while 0 or 6 throw.
     */
    public static Product createCoinsProduct(int tier) {
        final Product product;
        switch (tier) {
            case 1:
                product = new Product(skuRegistry.getCoins1(), true, 350, R.string.coinsPrice0);
                break;
            case 2:
                product = new Product(skuRegistry.getCoins2(), true, 750, R.string.coinsPrice1);
                break;
            case 3:
                product = new Product(skuRegistry.getCoins3(), true, 2000, R.string.coinsPrice2);
                break;
            case 4:
                product = new Product(skuRegistry.getCoins4(), true, 4500, R.string.coinsPrice3);
                break;
            case 5:
                product = new Product(skuRegistry.getCoins5(), true, 10000, R.string.coinsPrice4);
                break;
            default:
                throw new IllegalArgumentException("unknown product tier: " + tier);
        }
        return product;
    }

    public static Product createFyberProduct() {
        // "fyber" matches no registry SKU, so its cent price falls through to 0; its coin count
        // and price string id are 0 too.
        return new Product("fyber", true, 0, 0, true);
    }

    private final int coins;
    private final int priceStringId;
    private final boolean isSponsorPay;
    private final int priceInDollarCents;
    private String priceString;

    private Product(String sku, boolean consumable, int coins, int priceStringId, boolean isSponsorPay) {
        super(sku, consumable);
        this.coins = coins;
        this.priceStringId = priceStringId;
        this.isSponsorPay = isSponsorPay;
        // Cent price comes from the SKU alone, for example coins2 gives 199, and premium also
        // gives 199.
        if (sku.equals(skuRegistry.getCoins1())) {
            priceInDollarCents = 99;
        } else if (sku.equals(skuRegistry.getCoins2())) {
            priceInDollarCents = 199;
        } else if (sku.equals(skuRegistry.getCoins3())) {
            priceInDollarCents = 499;
        } else if (sku.equals(skuRegistry.getCoins4())) {
            priceInDollarCents = 999;
        } else if (sku.equals(skuRegistry.getCoins5())) {
            priceInDollarCents = 1999;
        } else if (sku.equals(skuRegistry.getPremium())) {
            priceInDollarCents = 199;
        } else {
            priceInDollarCents = 0;
        }
    }

    private Product(String sku, boolean consumable, int coins, int priceStringId) {
        this(sku, consumable, coins, priceStringId, false);
    }

    /**
     * The copy recomputes the cent price from the SKU and leaves priceString unset.
     */
    protected Product(Product product) {
        this(product.getSku(), product.isConsumable(), product.coins, product.priceStringId, product.isSponsorPay);
    }

    public int getCoins() {
        return coins;
    }

    public int getDefaultPriceStringId() {
        return priceStringId;
    }

    /**
     * Premium is decided by SKU equality with the registry, not by the consumable flag.
     */
    public boolean isPremiumProduct() {
        return getSku().equals(skuRegistry.getPremium());
    }

    public boolean isPremium() {
        return isPremiumProduct();
    }

    public int getPriceInDollarCents() {
        return priceInDollarCents;
    }

    public boolean isSponsorPay() {
        return isSponsorPay;
    }

    @Nullable
    public String getPriceString() {
        return this.priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }
}
