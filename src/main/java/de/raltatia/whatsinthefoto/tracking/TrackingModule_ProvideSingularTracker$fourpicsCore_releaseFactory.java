/*
 * Supplies a SingularTracker from TrackingModule, built from the Application, a UserIdProvider and
 * a PushTokenStorage. The factory only holds the module and three providers. get() resolves the
 * three dependencies in the order app, user id, push token storage and forwards them to the static
 * provide method. That method can also be used without the factory; it passes them to the module
 * and refuses a null result.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.notification.PushTokenStorage;

import javax.inject.Provider;

public final class TrackingModule_ProvideSingularTracker$fourpicsCore_releaseFactory
    implements Factory<SingularTracker> {
  private final TrackingModule module;

  /**
   * Typed as the plain Android Application, unlike the factories here that take the WhatsInTheFoto
   * type.
   */
  private final Provider<Application> appProvider;

  private final Provider<UserIdProvider> userIdProvider;

  private final Provider<PushTokenStorage> pushTokenStorageProvider;

  public TrackingModule_ProvideSingularTracker$fourpicsCore_releaseFactory(
      TrackingModule module,
      Provider<Application> appProvider,
      Provider<UserIdProvider> userIdProvider,
      Provider<PushTokenStorage> pushTokenStorageProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.userIdProvider = userIdProvider;
    this.pushTokenStorageProvider = pushTokenStorageProvider;
  }

  @Override
  public SingularTracker get() {
    // Each call resolves all three providers again and asks the module anew.
    return provideSingularTracker$fourpicsCore_release(
        module, appProvider.get(), userIdProvider.get(), pushTokenStorageProvider.get());
  }

  public static TrackingModule_ProvideSingularTracker$fourpicsCore_releaseFactory create(
      TrackingModule module,
      Provider<Application> appProvider,
      Provider<UserIdProvider> userIdProvider,
      Provider<PushTokenStorage> pushTokenStorageProvider) {
    return new TrackingModule_ProvideSingularTracker$fourpicsCore_releaseFactory(
        module, appProvider, userIdProvider, pushTokenStorageProvider);
  }

  public static SingularTracker provideSingularTracker$fourpicsCore_release(
      TrackingModule instance,
      Application app,
      UserIdProvider userIdProvider,
      PushTokenStorage pushTokenStorage) {
    // Null from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSingularTracker$fourpicsCore_release(app, userIdProvider, pushTokenStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
