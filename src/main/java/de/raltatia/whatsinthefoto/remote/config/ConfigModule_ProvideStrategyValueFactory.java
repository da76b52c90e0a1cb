/*
 * Delivers a String for injection. get resolves an Experiment from the stored provider and routes
 * it through the static helper to the module's provideStrategyValue, whose result must not be
 * null.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideStrategyValueFactory implements Factory<String> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideStrategyValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public String get() {
    return provideStrategyValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideStrategyValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideStrategyValueFactory(module, testProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException carrying this message on a null
   * module result and otherwise returns the value as is.
   */
  public static String provideStrategyValue(ConfigModule instance, Experiment test) {
    return Preconditions.checkNotNull(instance.provideStrategyValue(test), "Cannot return null from a non-@Nullable @Provides method");
  }
}
