/*
 * Serves AdUnitFirstInterstitial values from BuildTypeModule's
 * provideAdUnitFirstInterstitial$fourpicsCore_release. The module held since construction is
 * consulted by get(). The static method offers the same call for a module supplied by the caller.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.AdUnitFirstInterstitial;

public final class BuildTypeModule_ProvideAdUnitFirstInterstitial$fourpicsCore_releaseFactory implements Factory<AdUnitFirstInterstitial> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideAdUnitFirstInterstitial$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  /**
   * Each call reaches the module afresh. A null from it stops here with a NullPointerException
   * rather than being injected.
   */
  @Override
  public AdUnitFirstInterstitial get() {
    return Preconditions.checkNotNull(
        module.provideAdUnitFirstInterstitial$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_ProvideAdUnitFirstInterstitial$fourpicsCore_releaseFactory create(BuildTypeModule module) {
    return new BuildTypeModule_ProvideAdUnitFirstInterstitial$fourpicsCore_releaseFactory(module);
  }

  public static AdUnitFirstInterstitial provideAdUnitFirstInterstitial$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdUnitFirstInterstitial$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
