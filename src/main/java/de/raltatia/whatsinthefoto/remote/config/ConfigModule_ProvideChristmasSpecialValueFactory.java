/*
 * Turns the module's provideChristmasSpecialValue into a Factory of Boolean. Construction only
 * stores references; the Experiment is requested from its provider at each get call, not when the
 * factory is built.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideChristmasSpecialValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideChristmasSpecialValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    return provideChristmasSpecialValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideChristmasSpecialValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideChristmasSpecialValueFactory(module, testProvider);
  }

  /**
   * Both get and outside callers route through this helper, so the module call lives in one place.
   */
  public static boolean provideChristmasSpecialValue(ConfigModule instance, Experiment test) {
    return instance.provideChristmasSpecialValue(test);
  }
}
