/*
 * Builds InterstitialAdUnitProvider objects from four ad-unit dependencies: a general, a daily, a
 * first and a fallback interstitial unit. The factory keeps one Provider per dependency. get()
 * asks each of them for a value at the moment of the call and hands the four values to
 * newInstance(), which calls the constructor in the same fixed order. create() is the static entry
 * point that wraps four providers into a factory, while newInstance() can be called directly when
 * the values are already at hand.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.ads.AdUnitDailyInterstitial;
import de.raltatia.whatsinthefoto.ads.AdUnitFallbackInterstitial;
import de.raltatia.whatsinthefoto.ads.AdUnitFirstInterstitial;
import de.raltatia.whatsinthefoto.ads.AdUnitInterstitial;

import javax.inject.Provider;

public final class InterstitialAdUnitProvider_Factory implements Factory<InterstitialAdUnitProvider> {
  private final Provider<AdUnitInterstitial> adUnitInterstitialProvider;

  private final Provider<AdUnitDailyInterstitial> adUnitDailyInterstitialProvider;

  private final Provider<AdUnitFirstInterstitial> adUnitFirstInterstitialProvider;

  private final Provider<AdUnitFallbackInterstitial> adUnitFallbackInterstitialProvider;

  public InterstitialAdUnitProvider_Factory(
      Provider<AdUnitInterstitial> adUnitInterstitialProvider,
      Provider<AdUnitDailyInterstitial> adUnitDailyInterstitialProvider,
      Provider<AdUnitFirstInterstitial> adUnitFirstInterstitialProvider,
      Provider<AdUnitFallbackInterstitial> adUnitFallbackInterstitialProvider) {
    this.adUnitInterstitialProvider = adUnitInterstitialProvider;
    this.adUnitDailyInterstitialProvider = adUnitDailyInterstitialProvider;
    this.adUnitFirstInterstitialProvider = adUnitFirstInterstitialProvider;
    this.adUnitFallbackInterstitialProvider = adUnitFallbackInterstitialProvider;
  }

  @Override
  public InterstitialAdUnitProvider get() {
    // Each call queries all four providers again, so whether the new provider shares ad-unit
    // objects with earlier ones depends on how those providers are bound. Arguments keep
    // constructor order: general, daily, first, fallback.
    return newInstance(adUnitInterstitialProvider.get(), adUnitDailyInterstitialProvider.get(), adUnitFirstInterstitialProvider.get(), adUnitFallbackInterstitialProvider.get());
  }

  public static InterstitialAdUnitProvider_Factory create(
      Provider<AdUnitInterstitial> adUnitInterstitialProvider,
      Provider<AdUnitDailyInterstitial> adUnitDailyInterstitialProvider,
      Provider<AdUnitFirstInterstitial> adUnitFirstInterstitialProvider,
      Provider<AdUnitFallbackInterstitial> adUnitFallbackInterstitialProvider) {
    return new InterstitialAdUnitProvider_Factory(adUnitInterstitialProvider, adUnitDailyInterstitialProvider, adUnitFirstInterstitialProvider, adUnitFallbackInterstitialProvider);
  }

  /**
   * Bypasses the providers entirely and passes the four arguments straight to the constructor, so
   * callers must keep the same order that get() uses.
   */
  public static InterstitialAdUnitProvider newInstance(AdUnitInterstitial adUnitInterstitial,
      AdUnitDailyInterstitial adUnitDailyInterstitial,
      AdUnitFirstInterstitial adUnitFirstInterstitial,
      AdUnitFallbackInterstitial adUnitFallbackInterstitial) {
    return new InterstitialAdUnitProvider(adUnitInterstitial, adUnitDailyInterstitial, adUnitFirstInterstitial, adUnitFallbackInterstitial);
  }
}
