/*
 * Wraps BuildTypeModule's provideAdUnitStartPlacement$fourpicsCore_release as a Dagger Factory of
 * AdUnitStartPlacement. The module is captured in the constructor. get() and the static method
 * both delegate to it on every call.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.AdUnitStartPlacement;

public final class BuildTypeModule_ProvideAdUnitStartPlacement$fourpicsCore_releaseFactory implements Factory<AdUnitStartPlacement> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideAdUnitStartPlacement$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  /**
   * The module is asked again on each call. If it returns null, a NullPointerException with the
   * message below is thrown instead of a value.
   */
  @Override
  public AdUnitStartPlacement get() {
    return Preconditions.checkNotNull(
        module.provideAdUnitStartPlacement$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_ProvideAdUnitStartPlacement$fourpicsCore_releaseFactory create(BuildTypeModule module) {
    return new BuildTypeModule_ProvideAdUnitStartPlacement$fourpicsCore_releaseFactory(module);
  }

  public static AdUnitStartPlacement provideAdUnitStartPlacement$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdUnitStartPlacement$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
