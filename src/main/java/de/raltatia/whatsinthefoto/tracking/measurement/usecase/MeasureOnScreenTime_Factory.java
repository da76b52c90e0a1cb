/*
 * Supplies MeasureOnScreenTime objects to Dagger from two providers, one for a
 * PuzzleMetricsRepository and one for a threeten Clock. get() draws one value from each and builds
 * a new use case on every call. create wraps both providers in a factory, and newInstance takes a
 * repository and a clock directly, so a caller can pass its own Clock without going through
 * Dagger.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.usecase;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class MeasureOnScreenTime_Factory implements Factory<MeasureOnScreenTime> {
  private final Provider<PuzzleMetricsRepository> repositoryProvider;

  private final Provider<Clock> clockProvider;

  public MeasureOnScreenTime_Factory(Provider<PuzzleMetricsRepository> repositoryProvider,
      Provider<Clock> clockProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public MeasureOnScreenTime get() {
    // Repository is fetched before the clock, matching the constructor's parameter order; each
    // get() fetches both anew.
    return new MeasureOnScreenTime(repositoryProvider.get(), clockProvider.get());
  }

  public static MeasureOnScreenTime_Factory create(
      Provider<PuzzleMetricsRepository> repositoryProvider, Provider<Clock> clockProvider) {
    return new MeasureOnScreenTime_Factory(repositoryProvider, clockProvider);
  }

  public static MeasureOnScreenTime newInstance(PuzzleMetricsRepository repository, Clock clock) {
    return new MeasureOnScreenTime(repository, clock);
  }
}
