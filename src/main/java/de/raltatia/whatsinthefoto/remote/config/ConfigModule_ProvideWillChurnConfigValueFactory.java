/*
 * Wraps the module's provideWillChurnConfigValue as a Factory of Boolean. It requests a fresh
 * Experiment from its provider on every get and boxes the primitive returned by the static helper.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideWillChurnConfigValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideWillChurnConfigValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    return provideWillChurnConfigValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideWillChurnConfigValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideWillChurnConfigValueFactory(module, testProvider);
  }

  /**
   * Because this is static, code that already holds the module and an Experiment can read the flag
   * without building a factory.
   */
  public static boolean provideWillChurnConfigValue(ConfigModule instance, Experiment test) {
    return instance.provideWillChurnConfigValue(test);
  }
}
