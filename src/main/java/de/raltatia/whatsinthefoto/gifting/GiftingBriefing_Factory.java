/*
 * Builds a GiftingBriefing for Dagger from a gifting store and two boolean flags. Each comes from
 * its own Provider, and get asks them again on every call, so this factory caches no instance.
 * create only wraps the three providers, while newInstance takes plain values and calls the
 * constructor.
 */
package de.raltatia.whatsinthefoto.gifting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftingBriefing_Factory implements Factory<GiftingBriefing> {
  private final Provider<GiftingStore> giftingStoreProvider;

  private final Provider<Boolean> willChurnProvider;

  private final Provider<Boolean> enabledProvider;

  public GiftingBriefing_Factory(Provider<GiftingStore> giftingStoreProvider,
      Provider<Boolean> willChurnProvider, Provider<Boolean> enabledProvider) {
    this.giftingStoreProvider = giftingStoreProvider;
    this.willChurnProvider = willChurnProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public GiftingBriefing get() {
    // The two Boolean providers are unboxed into newInstance's primitive parameters, so a provider
    // returning null throws a NullPointerException here.
    return newInstance(giftingStoreProvider.get(), willChurnProvider.get(), enabledProvider.get());
  }

  public static GiftingBriefing_Factory create(Provider<GiftingStore> giftingStoreProvider,
      Provider<Boolean> willChurnProvider, Provider<Boolean> enabledProvider) {
    return new GiftingBriefing_Factory(giftingStoreProvider, willChurnProvider, enabledProvider);
  }

  /**
   * Argument order must match the constructor: store, then willChurn, then enabled.
   */
  public static GiftingBriefing newInstance(GiftingStore giftingStore, boolean willChurn,
      boolean enabled) {
    return new GiftingBriefing(giftingStore, willChurn, enabled);
  }
}
