/*
 * Supplies a WithSuccessCondition from a held BuildTypeModule. create() and the constructor are
 * interchangeable ways to build the factory, and get() forwards to the static provide method.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildTypeModule_ProvideWithSuccessCondition$fourpicsCore_releaseFactory implements Factory<WithSuccessCondition> {
  private final BuildTypeModule module;

  public BuildTypeModule_ProvideWithSuccessCondition$fourpicsCore_releaseFactory(
      BuildTypeModule module) {
    this.module = module;
  }

  @Override
  public WithSuccessCondition get() {
    return provideWithSuccessCondition$fourpicsCore_release(module);
  }

  public static BuildTypeModule_ProvideWithSuccessCondition$fourpicsCore_releaseFactory create(
      BuildTypeModule module) {
    return new BuildTypeModule_ProvideWithSuccessCondition$fourpicsCore_releaseFactory(module);
  }

  public static WithSuccessCondition provideWithSuccessCondition$fourpicsCore_release(
      BuildTypeModule instance) {
    // A null condition from the module raises a NullPointerException here, so every caller
    // receives a real object to call isEnabled() on.
    return Preconditions.checkNotNull(instance.provideWithSuccessCondition$fourpicsCore_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
