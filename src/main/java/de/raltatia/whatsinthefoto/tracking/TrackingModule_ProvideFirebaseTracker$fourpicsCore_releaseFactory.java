/*
 * Supplies a FirebaseTracker from TrackingModule, given the app and a UserIdProvider. get()
 * resolves both providers in argument order, app first, then hands them with the module to the
 * static provide method, which rejects a null result.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class TrackingModule_ProvideFirebaseTracker$fourpicsCore_releaseFactory
    implements Factory<FirebaseTracker> {
  private final TrackingModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  /**
   * Holds a Provider that yields the UserIdProvider, not a UserIdProvider itself.
   */
  private final Provider<UserIdProvider> userIdProvider;

  public TrackingModule_ProvideFirebaseTracker$fourpicsCore_releaseFactory(
      TrackingModule module,
      Provider<WhatsInTheFoto> appProvider,
      Provider<UserIdProvider> userIdProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public FirebaseTracker get() {
    // No caching: every call re-resolves both dependencies and asks the module again.
    return provideFirebaseTracker$fourpicsCore_release(
        module, appProvider.get(), userIdProvider.get());
  }

  public static TrackingModule_ProvideFirebaseTracker$fourpicsCore_releaseFactory create(
      TrackingModule module,
      Provider<WhatsInTheFoto> appProvider,
      Provider<UserIdProvider> userIdProvider) {
    return new TrackingModule_ProvideFirebaseTracker$fourpicsCore_releaseFactory(
        module, appProvider, userIdProvider);
  }

  public static FirebaseTracker provideFirebaseTracker$fourpicsCore_release(
      TrackingModule instance, WhatsInTheFoto app, UserIdProvider userIdProvider) {
    // Throws NullPointerException with the message below if the module returns null, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        instance.provideFirebaseTracker$fourpicsCore_release(app, userIdProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
