/*
 * Supplies IAdjustConfig to Dagger by calling AppConfigModule.provideAdjustConfig with an
 * AppConfig drawn from its provider on each get().
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.config.IAdjustConfig;

import javax.inject.Provider;

public final class AppConfigModule_ProvideAdjustConfigFactory implements Factory<IAdjustConfig> {
  private final AppConfigModule module;

  private final Provider<AppConfig> configProvider;

  public AppConfigModule_ProvideAdjustConfigFactory(
      AppConfigModule module,
      Provider<AppConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public IAdjustConfig get() {
    // The AppConfig provider is queried once per call, before the module method runs.
    return provideAdjustConfig(module, configProvider.get());
  }

  public static AppConfigModule_ProvideAdjustConfigFactory create(
      AppConfigModule module,
      Provider<AppConfig> configProvider) {
    return new AppConfigModule_ProvideAdjustConfigFactory(module, configProvider);
  }

  /**
   * Unlike the other module-backed factories here, this one has no null check, so a null from the
   * module reaches the caller unchanged.
   */
  public static IAdjustConfig provideAdjustConfig(AppConfigModule instance, AppConfig appConfig) {
    return instance.provideAdjustConfig(appConfig);
  }
}
