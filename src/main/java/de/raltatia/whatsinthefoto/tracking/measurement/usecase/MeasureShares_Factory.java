/*
 * Supplies MeasureShares objects to Dagger: get() asks the stored Provider for a
 * PuzzleMetricsRepository and builds a new MeasureShares around it each call. create wraps a
 * Provider in a factory, and newInstance builds one from a repository the caller passes in.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.usecase;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository;

import javax.inject.Provider;

public final class MeasureShares_Factory implements Factory<MeasureShares> {
  private final Provider<PuzzleMetricsRepository> repositoryProvider;

  public MeasureShares_Factory(Provider<PuzzleMetricsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MeasureShares get() {
    // No instance is kept between calls, so every get() constructs a new MeasureShares.
    return new MeasureShares(repositoryProvider.get());
  }

  public static MeasureShares_Factory create(
      Provider<PuzzleMetricsRepository> repositoryProvider) {
    return new MeasureShares_Factory(repositoryProvider);
  }

  public static MeasureShares newInstance(PuzzleMetricsRepository repository) {
    return new MeasureShares(repository);
  }
}
