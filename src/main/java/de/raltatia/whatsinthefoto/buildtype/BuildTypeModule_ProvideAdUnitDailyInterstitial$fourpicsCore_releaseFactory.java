/*
 * Adapts BuildTypeModule's provideAdUnitDailyInterstitial$fourpicsCore_release to Dagger's Factory
 * interface for AdUnitDailyInterstitial. The module is stored at construction. get() calls it each
 * time, and the static form serves callers that pass their own module.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.AdUnitDailyInterstitial;

public final class BuildTypeModule_ProvideAdUnitDailyInterstitial$fourpicsCore_releaseFactory implements Factory<AdUnitDailyInterstitial> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideAdUnitDailyInterstitial$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  /**
   * Delegates to the module on every request without memoizing. If the module returns null, a
   * NullPointerException is thrown with the message below.
   */
  @Override
  public AdUnitDailyInterstitial get() {
    return Preconditions.checkNotNull(
        module.provideAdUnitDailyInterstitial$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_ProvideAdUnitDailyInterstitial$fourpicsCore_releaseFactory create(BuildTypeModule module) {
    return new BuildTypeModule_ProvideAdUnitDailyInterstitial$fourpicsCore_releaseFactory(module);
  }

  public static AdUnitDailyInterstitial provideAdUnitDailyInterstitial$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdUnitDailyInterstitial$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
