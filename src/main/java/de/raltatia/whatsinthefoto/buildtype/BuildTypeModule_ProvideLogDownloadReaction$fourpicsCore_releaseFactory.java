/*
 * Supplies a PoolDownloadReaction to a Dagger graph from a held BuildTypeModule. Instance get()
 * and the static provide method share one path, so a caller that already holds the module can skip
 * building a factory.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.model.PoolDownloadReaction;

public final class BuildTypeModule_ProvideLogDownloadReaction$fourpicsCore_releaseFactory implements Factory<PoolDownloadReaction> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideLogDownloadReaction$fourpicsCore_releaseFactory(
      BuildTypeModule module) {
    this.module = module;
  }

  @Override
  public PoolDownloadReaction get() {
    // Each call invokes the module method afresh, and this factory keeps no result between calls.
    return provideLogDownloadReaction$fourpicsCore_release(module);
  }

  public static BuildTypeModule_ProvideLogDownloadReaction$fourpicsCore_releaseFactory create(
      BuildTypeModule module) {
    return new BuildTypeModule_ProvideLogDownloadReaction$fourpicsCore_releaseFactory(module);
  }

  public static PoolDownloadReaction provideLogDownloadReaction$fourpicsCore_release(
      BuildTypeModule instance) {
    // A null from the module fails here at once with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLogDownloadReaction$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
