/*
 * Supplies LetterConfig to Dagger by handing the AppConfig from its provider to
 * AppConfigModule.provideLetterConfig, and refuses a null result.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.storage.config.LetterConfig;

import javax.inject.Provider;

public final class AppConfigModule_ProvideLetterConfigFactory implements Factory<LetterConfig> {
  private final AppConfigModule module;

  private final Provider<AppConfig> configProvider;

  public AppConfigModule_ProvideLetterConfigFactory(
      AppConfigModule module,
      Provider<AppConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public LetterConfig get() {
    // The config provider is queried once per call, and its value goes straight to the static
    // helper.
    return provideLetterConfig(module, configProvider.get());
  }

  public static AppConfigModule_ProvideLetterConfigFactory create(
      AppConfigModule module,
      Provider<AppConfig> configProvider) {
    return new AppConfigModule_ProvideLetterConfigFactory(module, configProvider);
  }

  /**
   * Being static, this can be called with a module and an AppConfig and no factory instance.
   * checkNotNull throws NullPointerException if the module returns null.
   */
  public static LetterConfig provideLetterConfig(AppConfigModule instance, AppConfig config) {
    return Preconditions.checkNotNull(instance.provideLetterConfig(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
