/*
 * Delivers a Boolean for injection by asking the stored provider for an Experiment and forwarding
 * it to the module's provideCoolnessFeedbackValue. Each get call repeats both steps, so results
 * are not cached here.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideCoolnessFeedbackValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideCoolnessFeedbackValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    return provideCoolnessFeedbackValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideCoolnessFeedbackValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideCoolnessFeedbackValueFactory(module, testProvider);
  }

  /**
   * This static entry point is also used by get, and it lets a caller that already has an
   * Experiment skip the factory.
   */
  public static boolean provideCoolnessFeedbackValue(ConfigModule instance, Experiment test) {
    return instance.provideCoolnessFeedbackValue(test);
  }
}
