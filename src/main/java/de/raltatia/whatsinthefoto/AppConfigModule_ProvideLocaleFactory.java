/*
 * Supplies a java.util.Locale to Dagger, obtained from AppConfigModule.provideLocale using the
 * AppConfig that its provider returns.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class AppConfigModule_ProvideLocaleFactory implements Factory<Locale> {
  private final AppConfigModule module;

  private final Provider<AppConfig> configProvider;

  public AppConfigModule_ProvideLocaleFactory(
      AppConfigModule module,
      Provider<AppConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Locale get() {
    // Each call fetches AppConfig again and makes one module call; the Locale is not stored here.
    return provideLocale(module, configProvider.get());
  }

  public static AppConfigModule_ProvideLocaleFactory create(
      AppConfigModule module,
      Provider<AppConfig> configProvider) {
    return new AppConfigModule_ProvideLocaleFactory(module, configProvider);
  }

  public static Locale provideLocale(AppConfigModule instance, AppConfig config) {
    // checkNotNull turns a null Locale from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideLocale(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
