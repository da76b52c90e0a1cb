/*
 * Supplies a FacebookTracker built by TrackingModule from the app instance. create stores the
 * module and the app provider. get() pulls the app from its provider and passes both to the static
 * provide method, which can also be called directly when the app is already at hand.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class TrackingModule_ProvideFacebookTracker$fourpicsCore_releaseFactory
    implements Factory<FacebookTracker> {
  private final TrackingModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  public TrackingModule_ProvideFacebookTracker$fourpicsCore_releaseFactory(
      TrackingModule module, Provider<WhatsInTheFoto> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public FacebookTracker get() {
    // The app is fetched and the module asked again on every call; no result is kept here.
    return provideFacebookTracker$fourpicsCore_release(module, appProvider.get());
  }

  public static TrackingModule_ProvideFacebookTracker$fourpicsCore_releaseFactory create(
      TrackingModule module, Provider<WhatsInTheFoto> appProvider) {
    return new TrackingModule_ProvideFacebookTracker$fourpicsCore_releaseFactory(
        module, appProvider);
  }

  public static FacebookTracker provideFacebookTracker$fourpicsCore_release(
      TrackingModule instance, WhatsInTheFoto app) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideFacebookTracker$fourpicsCore_release(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
