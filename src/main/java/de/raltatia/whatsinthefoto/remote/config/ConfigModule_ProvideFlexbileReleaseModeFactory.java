/*
 * Exposes the module's provideFlexbileReleaseMode as a Factory of Boolean. get resolves an
 * Experiment from the stored provider and delegates through the static helper, repeating both
 * steps on every call.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This binding yields a Boolean, unlike ProvideReleaseModeValueFactory, which yields a String.
 */
public final class ConfigModule_ProvideFlexbileReleaseModeFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  public ConfigModule_ProvideFlexbileReleaseModeFactory(ConfigModule module,
      Provider<Experiment> testProvider) {
    this.module = module;
    this.testProvider = testProvider;
  }

  @Override
  public Boolean get() {
    return provideFlexbileReleaseMode(module, testProvider.get());
  }

  public static ConfigModule_ProvideFlexbileReleaseModeFactory create(ConfigModule module,
      Provider<Experiment> testProvider) {
    return new ConfigModule_ProvideFlexbileReleaseModeFactory(module, testProvider);
  }

  public static boolean provideFlexbileReleaseMode(ConfigModule instance, Experiment test) {
    return instance.provideFlexbileReleaseMode(test);
  }
}
