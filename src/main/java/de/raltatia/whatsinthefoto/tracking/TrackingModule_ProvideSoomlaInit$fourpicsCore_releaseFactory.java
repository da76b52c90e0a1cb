/*
 * Supplies a SoomlaInit object from TrackingModule, which needs the AppConfig, the Application and
 * a UserIdProvider. get() resolves config, app and user id provider in that order and passes them
 * with the module to the static provide method. create and the constructor only store references,
 * so no dependency is touched until get() runs.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.AppConfig;

import javax.inject.Provider;

public final class TrackingModule_ProvideSoomlaInit$fourpicsCore_releaseFactory
    implements Factory<SoomlaInit> {
  private final TrackingModule module;

  private final Provider<AppConfig> configProvider;

  private final Provider<Application> appProvider;

  private final Provider<UserIdProvider> userIdProvider;

  public TrackingModule_ProvideSoomlaInit$fourpicsCore_releaseFactory(
      TrackingModule module,
      Provider<AppConfig> configProvider,
      Provider<Application> appProvider,
      Provider<UserIdProvider> userIdProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.appProvider = appProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public SoomlaInit get() {
    // Every call re-resolves the three providers and asks the module again; nothing is cached
    // here.
    return provideSoomlaInit$fourpicsCore_release(
        module, configProvider.get(), appProvider.get(), userIdProvider.get());
  }

  public static TrackingModule_ProvideSoomlaInit$fourpicsCore_releaseFactory create(
      TrackingModule module,
      Provider<AppConfig> configProvider,
      Provider<Application> appProvider,
      Provider<UserIdProvider> userIdProvider) {
    return new TrackingModule_ProvideSoomlaInit$fourpicsCore_releaseFactory(
        module, configProvider, appProvider, userIdProvider);
  }

  public static SoomlaInit provideSoomlaInit$fourpicsCore_release(
      TrackingModule instance,
      AppConfig config,
      Application app,
      UserIdProvider userIdProvider) {
    // Fails with NullPointerException and this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideSoomlaInit$fourpicsCore_release(config, app, userIdProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
