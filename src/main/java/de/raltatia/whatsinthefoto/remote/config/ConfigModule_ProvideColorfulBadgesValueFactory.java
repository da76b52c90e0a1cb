/*
 * Produces a Boolean from two inputs, an Experiment and a language String. Each is fetched from
 * its own provider at every get call and passed to the module's provideColorfulBadgesValue.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigModule_ProvideColorfulBadgesValueFactory implements Factory<Boolean> {
  private final ConfigModule module;

  private final Provider<Experiment> testProvider;

  /**
   * This is an extra input that the other Boolean factories shown here lack. Like the Experiment,
   * it is resolved fresh on each get.
   */
  private final Provider<String> languageProvider;

  public ConfigModule_ProvideColorfulBadgesValueFactory(ConfigModule module,
      Provider<Experiment> testProvider, Provider<String> languageProvider) {
    this.module = module;
    this.testProvider = testProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public Boolean get() {
    // The Experiment is resolved first and the language second, and both are passed in that order,
    // matching the helper's parameter order.
    return provideColorfulBadgesValue(module, testProvider.get(), languageProvider.get());
  }

  public static ConfigModule_ProvideColorfulBadgesValueFactory create(ConfigModule module,
      Provider<Experiment> testProvider, Provider<String> languageProvider) {
    return new ConfigModule_ProvideColorfulBadgesValueFactory(module, testProvider, languageProvider);
  }

  public static boolean provideColorfulBadgesValue(ConfigModule instance, Experiment test,
      String language) {
    return instance.provideColorfulBadgesValue(test, language);
  }
}
