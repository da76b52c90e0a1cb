/*
 * Supplies AdUnitRewardedVideo values by forwarding to BuildTypeModule's
 * provideAdUnitRewardedVideo$fourpicsCore_release. The module is stored once. get() queries it per
 * request, while the static method does the same for a module the caller passes.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.AdUnitRewardedVideo;

public final class BuildTypeModule_ProvideAdUnitRewardedVideo$fourpicsCore_releaseFactory implements Factory<AdUnitRewardedVideo> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideAdUnitRewardedVideo$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so any reuse of the rewarded video unit depends on the module. A null
   * return raises a NullPointerException.
   */
  @Override
  public AdUnitRewardedVideo get() {
    return Preconditions.checkNotNull(
        module.provideAdUnitRewardedVideo$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_ProvideAdUnitRewardedVideo$fourpicsCore_releaseFactory create(BuildTypeModule module) {
    return new BuildTypeModule_ProvideAdUnitRewardedVideo$fourpicsCore_releaseFactory(module);
  }

  public static AdUnitRewardedVideo provideAdUnitRewardedVideo$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdUnitRewardedVideo$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
