/*
 * Supplies a String by passing an Experiment from the provider to the module's
 * provideCrossPlatformShopValue. A null result is rejected, so consumers of this binding can rely
 * on a non-null value.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideCrossPlatformShopValueFactory implements Factory<String> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideCrossPlatformShopValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public String get() {
    return provideCrossPlatformShopValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideCrossPlatformShopValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideCrossPlatformShopValueFactory(module, testProvider);
  }

  public static String provideCrossPlatformShopValue(ConfigModule instance, Experiment test) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null. Otherwise it returns the same String unchanged.
    return Preconditions.checkNotNull(instance.provideCrossPlatformShopValue(test), "Cannot return null from a non-@Nullable @Provides method");
  }
}
