/*
 * Supplies the app language String to Dagger. AppConfigModule.provideAppLanguage derives it from
 * the AppConfig that the provider returns.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigModule_ProvideAppLanguageFactory implements Factory<String> {
  private final AppConfigModule module;

  /**
   * Each get() reads this provider again, so the language follows whatever AppConfig the provider
   * hands out at that moment.
   */
  private final Provider<AppConfig> configProvider;

  public AppConfigModule_ProvideAppLanguageFactory(
      AppConfigModule module,
      Provider<AppConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provideAppLanguage(module, configProvider.get());
  }

  public static AppConfigModule_ProvideAppLanguageFactory create(
      AppConfigModule module,
      Provider<AppConfig> configProvider) {
    return new AppConfigModule_ProvideAppLanguageFactory(module, configProvider);
  }

  public static String provideAppLanguage(AppConfigModule instance, AppConfig config) {
    // If the module returns a null language, checkNotNull throws NullPointerException with this
    // message instead of returning.
    return Preconditions.checkNotNull(instance.provideAppLanguage(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
