/*
 * Supplies an AbTestTracker by handing a FacebookTracker to the TrackingModule's provide method.
 * The static create helper builds the factory from a module and a provider. Each get() then
 * resolves the FacebookTracker first and delegates to the static method, so the module decides
 * what is returned.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.remote.config.AbTestTracker;

import javax.inject.Provider;

public final class TrackingModule_ProvideAbTestTracker$fourpicsCore_releaseFactory implements Factory<AbTestTracker> {
  private final TrackingModule module;

  private final Provider<FacebookTracker> facebookTrackerProvider;

  public TrackingModule_ProvideAbTestTracker$fourpicsCore_releaseFactory(
      TrackingModule module, Provider<FacebookTracker> facebookTrackerProvider) {
    this.module = module;
    this.facebookTrackerProvider = facebookTrackerProvider;
  }

  @Override
  public AbTestTracker get() {
    // Resolves the FacebookTracker anew on every call; nothing here caches the result.
    return provideAbTestTracker$fourpicsCore_release(module, facebookTrackerProvider.get());
  }

  public static TrackingModule_ProvideAbTestTracker$fourpicsCore_releaseFactory create(
      TrackingModule module, Provider<FacebookTracker> facebookTrackerProvider) {
    return new TrackingModule_ProvideAbTestTracker$fourpicsCore_releaseFactory(
        module, facebookTrackerProvider);
  }

  public static AbTestTracker provideAbTestTracker$fourpicsCore_release(
      TrackingModule instance, FacebookTracker facebookTracker) {
    // A null from the module fails here with a NullPointerException carrying this message rather
    // than reaching the caller.
    return Preconditions.checkNotNull(
        instance.provideAbTestTracker$fourpicsCore_release(facebookTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
