/*
 * Provides a String by passing an Experiment, fetched from the provider at each get, to the
 * module's provideSingleShareButtonValue. A null result is rejected before anything is returned.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideSingleShareButtonValueFactory implements Factory<String> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideSingleShareButtonValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public String get() {
    return provideSingleShareButtonValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideSingleShareButtonValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideSingleShareButtonValueFactory(module, testProvider);
  }

  public static String provideSingleShareButtonValue(ConfigModule instance, Experiment test) {
    // A null from the module surfaces here as a NullPointerException with this message, so callers
    // of get or of this helper never receive null.
    return Preconditions.checkNotNull(instance.provideSingleShareButtonValue(test), "Cannot return null from a non-@Nullable @Provides method");
  }
}
