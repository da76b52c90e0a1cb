/*
 * Exposes BuildTypeModule's isFallbackInterstitialEnabled$fourpicsCore_release result as a
 * FallbackInterstitialToggle for Dagger. The module instance is fixed at construction. Both get()
 * and the static variant call the module method anew on each use.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildTypeModule_IsFallbackInterstitialEnabled$fourpicsCore_releaseFactory implements Factory<FallbackInterstitialToggle> {
  private final BuildTypeModule module;

  public BuildTypeModule_IsFallbackInterstitialEnabled$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  /**
   * A null from the module fails here with a NullPointerException carrying the message below,
   * instead of reaching consumers.
   */
  @Override
  public FallbackInterstitialToggle get() {
    return Preconditions.checkNotNull(
        module.isFallbackInterstitialEnabled$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_IsFallbackInterstitialEnabled$fourpicsCore_releaseFactory create(BuildTypeModule module) {
    return new BuildTypeModule_IsFallbackInterstitialEnabled$fourpicsCore_releaseFactory(module);
  }

  public static FallbackInterstitialToggle isFallbackInterstitialEnabled$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.isFallbackInterstitialEnabled$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
