package de.raltatia.whatsinthefoto.billing.v3;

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
}
