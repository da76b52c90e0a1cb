/*
 * Supplies an FcmTopic to a Dagger graph from a held BuildTypeModule. Both get() and the static
 * provide method go through the same null check, so a null from the module surfaces as a
 * NullPointerException rather than being injected.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildTypeModule_ProvideFcmTopic$fourpicsCore_releaseFactory implements Factory<FcmTopic> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideFcmTopic$fourpicsCore_releaseFactory(BuildTypeModule module) {
    this.module = module;
  }

  @Override
  public FcmTopic get() {
    // Nothing is cached here, so each call asks the module again.
    return provideFcmTopic$fourpicsCore_release(module);
  }

  public static BuildTypeModule_ProvideFcmTopic$fourpicsCore_releaseFactory create(
      BuildTypeModule module) {
    return new BuildTypeModule_ProvideFcmTopic$fourpicsCore_releaseFactory(module);
  }

  public static FcmTopic provideFcmTopic$fourpicsCore_release(BuildTypeModule instance) {
    return Preconditions.checkNotNull(instance.provideFcmTopic$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
