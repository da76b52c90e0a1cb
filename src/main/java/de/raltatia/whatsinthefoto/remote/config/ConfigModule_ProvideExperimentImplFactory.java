/*
 * Builds an ExperimentImpl from four inputs: a language String, a RemoteExperiment, a
 * LocalExperiment and an AbTestTracker, each held as a provider and resolved on every get. The
 * module's provideExperimentImpl combines them, and a null result is rejected with an exception.
 * Values of the RemoteExperiment and LocalExperiment types are produced by the other factories for
 * those types in this package.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideExperimentImplFactory implements Factory<ExperimentImpl> {
  private final ConfigModule module;

  private final Provider<String> languageProvider;

  private final Provider<RemoteExperiment> remoteExperimentProvider;

  private final Provider<LocalExperiment> localExperimentProvider;

  private final Provider<AbTestTracker> trackerProvider;

  public ConfigModule_ProvideExperimentImplFactory(ConfigModule module,
      Provider<String> languageProvider, Provider<RemoteExperiment> remoteExperimentProvider,
      Provider<LocalExperiment> localExperimentProvider, Provider<AbTestTracker> trackerProvider) {
    this.module = module;
    this.languageProvider = languageProvider;
    this.remoteExperimentProvider = remoteExperimentProvider;
    this.localExperimentProvider = localExperimentProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ExperimentImpl get() {
    // The providers are resolved left to right in parameter order, so each get triggers four
    // lookups before the module is called. None of them are cached by this class.
    return provideExperimentImpl(module, languageProvider.get(), remoteExperimentProvider.get(), localExperimentProvider.get(), trackerProvider.get());
  }

  public static ConfigModule_ProvideExperimentImplFactory create(ConfigModule module,
      Provider<String> languageProvider, Provider<RemoteExperiment> remoteExperimentProvider,
      Provider<LocalExperiment> localExperimentProvider,
      Provider<AbTestTracker> trackerProvider) {
    return new ConfigModule_ProvideExperimentImplFactory(module, languageProvider, remoteExperimentProvider, localExperimentProvider, trackerProvider);
  }

  public static ExperimentImpl provideExperimentImpl(ConfigModule instance, String language,
      RemoteExperiment remoteExperiment, LocalExperiment localExperiment, AbTestTracker tracker) {
    // Throws a NullPointerException with this message if the module returns null, so null is never
    // handed to whatever receives the ExperimentImpl.
    return Preconditions.checkNotNull(instance.provideExperimentImpl(language, remoteExperiment, localExperiment, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
