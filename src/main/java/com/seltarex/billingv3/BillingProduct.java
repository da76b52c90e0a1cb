package com.seltarex.billingv3;

public class BillingProduct {

    private final String sku;
    private final boolean consumable;

    public BillingProduct(String sku, boolean isConsumable) {
        this.sku = sku;
        this.consumable = isConsumable;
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
        if (o instanceof BillingProduct)
            return ((BillingProduct) o).getSku().equals(sku);
        return super.equals(o);
    }

    /**
     * @return true, if the content of this product may be bought again and
     * registered again. false, if the content is unique and should
     * only be registered once.
     */
    public boolean isConsumable() {
        return consumable;
    }
}
