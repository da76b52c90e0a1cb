/*
 * Presents BuildTypeModule's provideAdUnitInterstitial$fourpicsCore_release as a Factory of
 * AdUnitInterstitial. The module is fixed at construction. get() and the static method both call
 * it on each use and return its result unchanged.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.AdUnitInterstitial;

public final class BuildTypeModule_ProvideAdUnitInterstitial$fourpicsCore_releaseFactory implements Factory<AdUnitInterstitial> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideAdUnitInterstitial$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  @Override
  public AdUnitInterstitial get() {
    return Preconditions.checkNotNull(
        module.provideAdUnitInterstitial$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_ProvideAdUnitInterstitial$fourpicsCore_releaseFactory create(BuildTypeModule module) {
    return new BuildTypeModule_ProvideAdUnitInterstitial$fourpicsCore_releaseFactory(module);
  }

  public static AdUnitInterstitial provideAdUnitInterstitial$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdUnitInterstitial$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
