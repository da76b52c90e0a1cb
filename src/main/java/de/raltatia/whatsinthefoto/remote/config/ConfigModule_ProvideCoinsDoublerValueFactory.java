/*
 * Exposes the module's provideCoinsDoublerValue as an injectable Boolean. get pulls an Experiment
 * from the stored provider, passes it through the static helper and boxes the primitive result.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideCoinsDoublerValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideCoinsDoublerValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    return provideCoinsDoublerValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideCoinsDoublerValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideCoinsDoublerValueFactory(module, testProvider);
  }

  /**
   * Applies no null check, unlike the String-returning factories in this package, because the
   * helper returns a primitive boolean.
   */
  public static boolean provideCoinsDoublerValue(ConfigModule instance, Experiment test) {
    return instance.provideCoinsDoublerValue(test);
  }
}
