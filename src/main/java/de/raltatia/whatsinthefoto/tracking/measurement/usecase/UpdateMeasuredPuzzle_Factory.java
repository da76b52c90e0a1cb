/*
 * Supplies UpdateMeasuredPuzzle objects to Dagger: get() pulls a PuzzleMetricsRepository from the
 * stored Provider and builds a new UpdateMeasuredPuzzle on every call. create wraps a Provider in
 * a factory, and newInstance builds one from a repository already in hand, skipping providers
 * entirely.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.usecase;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository;

import javax.inject.Provider;

public final class UpdateMeasuredPuzzle_Factory implements Factory<UpdateMeasuredPuzzle> {
  private final Provider<PuzzleMetricsRepository> puzzleMetricsRepositoryProvider;

  public UpdateMeasuredPuzzle_Factory(
      Provider<PuzzleMetricsRepository> puzzleMetricsRepositoryProvider) {
    this.puzzleMetricsRepositoryProvider = puzzleMetricsRepositoryProvider;
  }

  @Override
  public UpdateMeasuredPuzzle get() {
    // The provider is asked once per call and the result is not cached, so each call yields a
    // separate use case object.
    return new UpdateMeasuredPuzzle(puzzleMetricsRepositoryProvider.get());
  }

  public static UpdateMeasuredPuzzle_Factory create(
      Provider<PuzzleMetricsRepository> puzzleMetricsRepositoryProvider) {
    return new UpdateMeasuredPuzzle_Factory(puzzleMetricsRepositoryProvider);
  }

  public static UpdateMeasuredPuzzle newInstance(PuzzleMetricsRepository puzzleMetricsRepository) {
    return new UpdateMeasuredPuzzle(puzzleMetricsRepository);
  }
}
