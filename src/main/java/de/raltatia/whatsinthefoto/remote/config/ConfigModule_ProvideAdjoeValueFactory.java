/*
 * Wraps one boolean module method as a Factory. The constructor stores the module and an
 * Experiment provider, and every get call asks that provider for a fresh Experiment before
 * delegating.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideAdjoeValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideAdjoeValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    return provideAdjoeValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideAdjoeValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideAdjoeValueFactory(module, testProvider);
  }

  /**
   * Static, so callers that already hold a module and an Experiment can read the value without a
   * factory instance.
   */
  public static boolean provideAdjoeValue(ConfigModule instance, Experiment test) {
    return instance.provideAdjoeValue(test);
  }
}
