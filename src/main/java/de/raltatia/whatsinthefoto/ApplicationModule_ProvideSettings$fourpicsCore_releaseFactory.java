/*
 * Produces SettingsPreferences for Dagger. Each get() first resolves the WhatsInTheFoto
 * application from appProvider, then passes it to
 * ApplicationModule.provideSettings$fourpicsCore_release, and a null result becomes a
 * NullPointerException.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSettings$fourpicsCore_releaseFactory implements Factory<SettingsPreferences> {
  private final ApplicationModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  public ApplicationModule_ProvideSettings$fourpicsCore_releaseFactory(ApplicationModule module,
      Provider<WhatsInTheFoto> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SettingsPreferences get() {
    // The app is fetched from its provider at call time, not at construction, so whether the same
    // application instance is reused depends on that provider.
    return provideSettings$fourpicsCore_release(module, appProvider.get());
  }

  public static ApplicationModule_ProvideSettings$fourpicsCore_releaseFactory create(
      ApplicationModule module, Provider<WhatsInTheFoto> appProvider) {
    return new ApplicationModule_ProvideSettings$fourpicsCore_releaseFactory(module, appProvider);
  }

  /**
   * Static form for callers that already hold the app. It skips appProvider but applies the same
   * null check.
   */
  public static SettingsPreferences provideSettings$fourpicsCore_release(ApplicationModule instance,
      WhatsInTheFoto app) {
    return Preconditions.checkNotNull(
        instance.provideSettings$fourpicsCore_release(app), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
