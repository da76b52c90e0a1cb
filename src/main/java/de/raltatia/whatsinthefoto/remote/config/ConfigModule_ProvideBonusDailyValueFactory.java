/*
 * Yields a Boolean for injection by calling the module's provideBonusDailyValue with an Experiment
 * fetched from the stored provider. Nothing is cached, so the module method runs again on each
 * get.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideBonusDailyValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideBonusDailyValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    // The static helper returns a primitive, which is boxed here to satisfy Factory of Boolean.
    return provideBonusDailyValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideBonusDailyValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideBonusDailyValueFactory(module, testProvider);
  }

  public static boolean provideBonusDailyValue(ConfigModule instance, Experiment test) {
    return instance.provideBonusDailyValue(test);
  }
}
