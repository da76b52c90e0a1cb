/*
 * Provides a Boolean by forwarding an Experiment, requested from the provider at each get, to the
 * module's provideFirstDailyPuzzleValue. create and the constructor are interchangeable ways to
 * build the factory from the same two references.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideFirstDailyPuzzleValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideFirstDailyPuzzleValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    return provideFirstDailyPuzzleValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideFirstDailyPuzzleValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideFirstDailyPuzzleValueFactory(module, testProvider);
  }

  /**
   * Returns a primitive, so no null check is applied; get boxes the result into a Boolean.
   */
  public static boolean provideFirstDailyPuzzleValue(ConfigModule instance, Experiment test) {
    return instance.provideFirstDailyPuzzleValue(test);
  }
}
