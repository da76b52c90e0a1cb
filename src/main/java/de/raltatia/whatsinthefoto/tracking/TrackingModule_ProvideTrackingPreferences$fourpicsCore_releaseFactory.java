/*
 * Supplies TrackingPreferences from TrackingModule using the WhatsInTheFoto app instance. The
 * constructor and create only keep the module and the app provider. get() resolves the app and
 * forwards both to the static provide method, which calls the module and rejects a null result.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class TrackingModule_ProvideTrackingPreferences$fourpicsCore_releaseFactory
    implements Factory<TrackingPreferences> {
  private final TrackingModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  public TrackingModule_ProvideTrackingPreferences$fourpicsCore_releaseFactory(
      TrackingModule module, Provider<WhatsInTheFoto> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public TrackingPreferences get() {
    // No caching happens here; every call resolves the app and reaches the module.
    return provideTrackingPreferences$fourpicsCore_release(module, appProvider.get());
  }

  public static TrackingModule_ProvideTrackingPreferences$fourpicsCore_releaseFactory create(
      TrackingModule module, Provider<WhatsInTheFoto> appProvider) {
    return new TrackingModule_ProvideTrackingPreferences$fourpicsCore_releaseFactory(
        module, appProvider);
  }

  public static TrackingPreferences provideTrackingPreferences$fourpicsCore_release(
      TrackingModule instance, WhatsInTheFoto app) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.provideTrackingPreferences$fourpicsCore_release(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
