/*
 * Supplies MeasureJokers objects to Dagger: get() asks the stored Provider for a
 * PuzzleMetricsRepository and builds a new MeasureJokers with it on every call. create wraps a
 * Provider in a factory, and newInstance takes a repository directly without any provider.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.usecase;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository;

import javax.inject.Provider;

public final class MeasureJokers_Factory implements Factory<MeasureJokers> {
  private final Provider<PuzzleMetricsRepository> repositoryProvider;

  public MeasureJokers_Factory(Provider<PuzzleMetricsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MeasureJokers get() {
    // The provider is queried again on each call, so what repository comes back is decided by its
    // binding, not here.
    return new MeasureJokers(repositoryProvider.get());
  }

  public static MeasureJokers_Factory create(
      Provider<PuzzleMetricsRepository> repositoryProvider) {
    return new MeasureJokers_Factory(repositoryProvider);
  }

  public static MeasureJokers newInstance(PuzzleMetricsRepository repository) {
    return new MeasureJokers(repository);
  }
}
