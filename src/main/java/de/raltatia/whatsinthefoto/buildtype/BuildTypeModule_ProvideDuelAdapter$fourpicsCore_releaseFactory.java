/*
 * Obtains a DuelAdapter from BuildTypeModule's provideDuelAdapter$fourpicsCore_release for Dagger.
 * The module is held since construction. get() and the static helper both call it each time and
 * pass its result on.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildTypeModule_ProvideDuelAdapter$fourpicsCore_releaseFactory implements Factory<DuelAdapter> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideDuelAdapter$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  /**
   * No memoization happens here; each call reaches the module again. A null from the module
   * becomes a NullPointerException at this point.
   */
  @Override
  public DuelAdapter get() {
    return Preconditions.checkNotNull(
        module.provideDuelAdapter$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_ProvideDuelAdapter$fourpicsCore_releaseFactory create(BuildTypeModule module) {
    return new BuildTypeModule_ProvideDuelAdapter$fourpicsCore_releaseFactory(module);
  }

  public static DuelAdapter provideDuelAdapter$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDuelAdapter$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
