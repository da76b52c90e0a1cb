/*
 * Provides a Boolean by delegating to the module's provideChurnGiftValue with an Experiment
 * obtained from the provider at call time. create is a static alternative to the constructor and
 * takes the same arguments.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideChurnGiftValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideChurnGiftValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    // The module sees whatever Experiment the provider returns at this moment, since the lookup
    // happens on every call.
    return provideChurnGiftValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideChurnGiftValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideChurnGiftValueFactory(module, testProvider);
  }

  public static boolean provideChurnGiftValue(ConfigModule instance, Experiment test) {
    return instance.provideChurnGiftValue(test);
  }
}
