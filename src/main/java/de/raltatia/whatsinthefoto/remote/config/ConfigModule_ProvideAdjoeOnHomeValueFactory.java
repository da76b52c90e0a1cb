/*
 * Supplies a Boolean flag on demand by pulling an Experiment from its provider and handing it to
 * the module's matching provide method. create builds the factory once, and each get call repeats
 * the lookup with no caching.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideAdjoeOnHomeValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideAdjoeOnHomeValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    return provideAdjoeOnHomeValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideAdjoeOnHomeValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideAdjoeOnHomeValueFactory(module, testProvider);
  }

  /**
   * Returns a primitive, so get boxes the result into a Boolean.
   */
  public static boolean provideAdjoeOnHomeValue(ConfigModule instance, Experiment test) {
    return instance.provideAdjoeOnHomeValue(test);
  }
}
