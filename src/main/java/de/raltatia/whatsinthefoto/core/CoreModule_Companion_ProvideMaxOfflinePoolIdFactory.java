/*
 * Supplies the maximum offline pool id to Dagger as a boxed Integer. It reads the id through
 * CoreModule.Companion.provideMaxOfflinePoolId from an AppConfig that is fetched on every get
 * call.
 */
package de.raltatia.whatsinthefoto.core;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.AppConfig;

import javax.inject.Provider;

public final class CoreModule_Companion_ProvideMaxOfflinePoolIdFactory implements Factory<Integer> {
  private final CoreModule.Companion module;

  private final Provider<AppConfig> configProvider;

  public CoreModule_Companion_ProvideMaxOfflinePoolIdFactory(CoreModule.Companion module,
      Provider<AppConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Integer get() {
    return provideMaxOfflinePoolId(module, configProvider.get());
  }

  public static CoreModule_Companion_ProvideMaxOfflinePoolIdFactory create(
      CoreModule.Companion module, Provider<AppConfig> configProvider) {
    return new CoreModule_Companion_ProvideMaxOfflinePoolIdFactory(module, configProvider);
  }

  /**
   * Returns a primitive int, so no null check is needed here; get boxes the value into an Integer
   * to satisfy the Factory interface.
   */
  public static int provideMaxOfflinePoolId(CoreModule.Companion instance, AppConfig config) {
    return instance.provideMaxOfflinePoolId(config);
  }
}
