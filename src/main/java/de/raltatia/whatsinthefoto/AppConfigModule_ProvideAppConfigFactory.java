/*
 * Supplies AppConfig to Dagger by passing the application object from its provider to
 * AppConfigModule.provideAppConfig.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigModule_ProvideAppConfigFactory implements Factory<AppConfig> {
  private final AppConfigModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  public AppConfigModule_ProvideAppConfigFactory(
      AppConfigModule module,
      Provider<WhatsInTheFoto> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppConfig get() {
    // One app value is fetched per call, and this class keeps no copy of the result.
    return provideAppConfig(module, appProvider.get());
  }

  public static AppConfigModule_ProvideAppConfigFactory create(
      AppConfigModule module,
      Provider<WhatsInTheFoto> appProvider) {
    return new AppConfigModule_ProvideAppConfigFactory(module, appProvider);
  }

  public static AppConfig provideAppConfig(AppConfigModule instance, WhatsInTheFoto app) {
    // checkNotNull throws NullPointerException with the given message if the module returns null,
    // so this method can only return a non-null AppConfig.
    return Preconditions.checkNotNull(instance.provideAppConfig(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
