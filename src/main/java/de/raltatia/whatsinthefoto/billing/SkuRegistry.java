/*
 * Names the SKUs of the five coin packs and the premium unlock, which Product looks up.
 */
package de.raltatia.whatsinthefoto.billing;

public interface SkuRegistry {

    String getCoins1();

    String getCoins2();

    String getCoins3();

    String getCoins4();

    String getCoins5();

    String getPremium();
}
