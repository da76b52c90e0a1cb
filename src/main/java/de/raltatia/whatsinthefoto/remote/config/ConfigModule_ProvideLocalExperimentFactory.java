/*
 * Creates a LocalExperiment from an Android Context. get fetches the Context from its provider and
 * hands it to the module's provideLocalExperiment, and a null result becomes an exception instead
 * of being returned.
 */
package de.raltatia.whatsinthefoto.remote.config;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideLocalExperimentFactory implements Factory<LocalExperiment> {
  private final ConfigModule module;

  /**
   * This is resolved on each get, so the module receives whichever Context the provider gives at
   * that call.
   */
  private final Provider<Context> contextProvider;

  public ConfigModule_ProvideLocalExperimentFactory(ConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalExperiment get() {
    return provideLocalExperiment(module, contextProvider.get());
  }

  public static ConfigModule_ProvideLocalExperimentFactory create(ConfigModule module,
      Provider<Context> contextProvider) {
    return new ConfigModule_ProvideLocalExperimentFactory(module, contextProvider);
  }

  public static LocalExperiment provideLocalExperiment(ConfigModule instance, Context context) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideLocalExperiment(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
