/*
 * Turns BuildTypeModule's provideAdUnitBanner$fourpicsCore_release into a Factory of AdUnitBanner.
 * The module is captured once. get() and the static helper both forward to it without storing the
 * result.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.AdUnitBanner;

public final class BuildTypeModule_ProvideAdUnitBanner$fourpicsCore_releaseFactory implements Factory<AdUnitBanner> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideAdUnitBanner$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  @Override
  public AdUnitBanner get() {
    return Preconditions.checkNotNull(
        module.provideAdUnitBanner$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_ProvideAdUnitBanner$fourpicsCore_releaseFactory create(BuildTypeModule module) {
    return new BuildTypeModule_ProvideAdUnitBanner$fourpicsCore_releaseFactory(module);
  }

  public static AdUnitBanner provideAdUnitBanner$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdUnitBanner$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
