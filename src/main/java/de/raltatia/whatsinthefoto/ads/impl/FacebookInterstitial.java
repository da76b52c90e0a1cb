/*
 * Final subclass of the same-named mediation class that adds nothing, so it acts as its parent but
 * cannot be extended.
 */
package de.raltatia.whatsinthefoto.ads.impl;

public final class FacebookInterstitial extends com.mopub.mobileads.FacebookInterstitial {
}
