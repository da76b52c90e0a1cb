/*
 * Wraps BuildTypeModule's provideAdLogger$fourpicsCore_release as a Factory of AdLog. get()
 * delegates to the module held since construction, and the static method does the same for any
 * module passed in.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.util.AdLog;

public final class BuildTypeModule_ProvideAdLogger$fourpicsCore_releaseFactory implements Factory<AdLog> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideAdLogger$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  /**
   * The module is asked on every call, so any caching belongs to the module. A null result raises
   * a NullPointerException.
   */
  @Override
  public AdLog get() {
    return Preconditions.checkNotNull(
        module.provideAdLogger$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_ProvideAdLogger$fourpicsCore_releaseFactory create(BuildTypeModule module) {
    return new BuildTypeModule_ProvideAdLogger$fourpicsCore_releaseFactory(module);
  }

  public static AdLog provideAdLogger$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdLogger$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
