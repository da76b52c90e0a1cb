/*
 * Wraps the module's provideEasterSpecialValue as a Factory of Boolean. It fetches a fresh
 * Experiment from its provider on every get and boxes the primitive result returned by the static
 * helper.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideEasterSpecialValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideEasterSpecialValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    return provideEasterSpecialValue(module, testProvider.get());
  }

  /**
   * Takes the same arguments as the constructor and does not fetch the Experiment; that lookup
   * waits until get is called.
   */
  public static ConfigModule_ProvideEasterSpecialValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideEasterSpecialValueFactory(module, testProvider);
  }

  public static boolean provideEasterSpecialValue(ConfigModule instance, Experiment test) {
    return instance.provideEasterSpecialValue(test);
  }
}
