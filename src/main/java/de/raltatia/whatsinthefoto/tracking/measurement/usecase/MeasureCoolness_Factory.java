/*
 * Supplies MeasureCoolness objects to Dagger: get() asks the stored Provider for a
 * PuzzleMetricsRepository and builds a fresh MeasureCoolness around it on every call. create wraps
 * a Provider in a new factory, and newInstance builds one straight from a repository the caller
 * already holds.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.usecase;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository;

import javax.inject.Provider;

public final class MeasureCoolness_Factory implements Factory<MeasureCoolness> {
  private final Provider<PuzzleMetricsRepository> repositoryProvider;

  public MeasureCoolness_Factory(Provider<PuzzleMetricsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MeasureCoolness get() {
    // Nothing is cached, so two get() calls give two separate MeasureCoolness objects, though they
    // may share a repository if the provider returns the same one.
    return new MeasureCoolness(repositoryProvider.get());
  }

  public static MeasureCoolness_Factory create(
      Provider<PuzzleMetricsRepository> repositoryProvider) {
    return new MeasureCoolness_Factory(repositoryProvider);
  }

  public static MeasureCoolness newInstance(PuzzleMetricsRepository repository) {
    return new MeasureCoolness(repository);
  }
}
