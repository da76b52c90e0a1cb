/*
 * Yields a String by asking the provider for an Experiment and passing it to the module's
 * provideReleaseModeValue. A null from the module is rejected, so this binding never hands out
 * null.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideReleaseModeValueFactory implements Factory<String> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideReleaseModeValueFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public String get() {
    return provideReleaseModeValue(module, testProvider.get());
  }

  public static ConfigModule_ProvideReleaseModeValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideReleaseModeValueFactory(module, testProvider);
  }

  public static String provideReleaseModeValue(ConfigModule instance, Experiment test) {
    // checkNotNull returns its argument unchanged when it is non-null and throws a
    // NullPointerException with the given message otherwise.
    return Preconditions.checkNotNull(instance.provideReleaseModeValue(test), "Cannot return null from a non-@Nullable @Provides method");
  }
}
