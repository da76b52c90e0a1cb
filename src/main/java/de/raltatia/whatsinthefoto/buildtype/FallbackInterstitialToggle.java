/*
 * One boolean flag, read through isEnabled, for callers to branch on.
 */
package de.raltatia.whatsinthefoto.buildtype;

public interface FallbackInterstitialToggle {
    boolean isEnabled();
}
