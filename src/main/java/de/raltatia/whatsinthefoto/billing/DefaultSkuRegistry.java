/*
 * Returns fixed SKU strings for the five coin packs and for premium; Product compares SKUs against
 * these to tell products apart and set prices.
 */
package de.raltatia.whatsinthefoto.billing;

public class DefaultSkuRegistry implements SkuRegistry {

    public String getCoins1() {
        return "coins1";
    }

    public String getCoins2() {
        return "coins2";
    }

    public String getCoins3() {
        return "coins3";
    }

    public String getCoins4() {
        return "coins4";
    }

    public String getCoins5() {
        return "coins5";
    }

    public String getPremium() {
        return "premium";
    }
}
