/*
 * Supplies the maximum offline pool id as an Integer. It passes an AppConfig, resolved on every
 * get call, to the static CoreModule.provideMaxOfflinePoolId.
 */
package de.raltatia.whatsinthefoto.core;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.AppConfig;

import javax.inject.Provider;

public final class CoreModule_ProvideMaxOfflinePoolIdFactory implements Factory<Integer> {
  private final Provider<AppConfig> configProvider;

  public CoreModule_ProvideMaxOfflinePoolIdFactory(Provider<AppConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public Integer get() {
    // The int returned by the helper is autoboxed here so that it fits Factory<Integer>.
    return provideMaxOfflinePoolId(configProvider.get());
  }

  public static CoreModule_ProvideMaxOfflinePoolIdFactory create(
      Provider<AppConfig> configProvider) {
    return new CoreModule_ProvideMaxOfflinePoolIdFactory(configProvider);
  }

  public static int provideMaxOfflinePoolId(AppConfig config) {
    return CoreModule.provideMaxOfflinePoolId(config);
  }
}
