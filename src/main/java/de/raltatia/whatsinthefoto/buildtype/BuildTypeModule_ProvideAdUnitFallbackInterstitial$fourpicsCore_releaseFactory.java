/*
 * Adapts BuildTypeModule's provideAdUnitFallbackInterstitial$fourpicsCore_release to a Factory of
 * AdUnitFallbackInterstitial. The module reference is set once in the constructor. Both the
 * instance get() and the static method forward to it on each call.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.AdUnitFallbackInterstitial;

public final class BuildTypeModule_ProvideAdUnitFallbackInterstitial$fourpicsCore_releaseFactory implements Factory<AdUnitFallbackInterstitial> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideAdUnitFallbackInterstitial$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  /**
   * No result is cached here; repeated calls reach the module again. A null return is turned into
   * a NullPointerException before anything else can use it.
   */
  @Override
  public AdUnitFallbackInterstitial get() {
    return Preconditions.checkNotNull(
        module.provideAdUnitFallbackInterstitial$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_ProvideAdUnitFallbackInterstitial$fourpicsCore_releaseFactory create(BuildTypeModule module) {
    return new BuildTypeModule_ProvideAdUnitFallbackInterstitial$fourpicsCore_releaseFactory(module);
  }

  public static AdUnitFallbackInterstitial provideAdUnitFallbackInterstitial$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdUnitFallbackInterstitial$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
