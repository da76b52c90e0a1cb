/*
 * Supplies a Boolean by calling the module's providePremiumRv with an Experiment fetched from the
 * provider on each get. The primitive result is boxed on the way out.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvidePremiumRvFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvidePremiumRvFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    return providePremiumRv(module, testProvider.get());
  }

  public static ConfigModule_ProvidePremiumRvFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvidePremiumRvFactory(module, testProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds the module and an Experiment.
   */
  public static boolean providePremiumRv(ConfigModule instance, Experiment test) {
    return instance.providePremiumRv(test);
  }
}
