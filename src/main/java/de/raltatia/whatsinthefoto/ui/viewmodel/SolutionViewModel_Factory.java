/*
 * Builds SolutionViewModel objects for Dagger from a provider of PuzzleSolutionStorage: get()
 * fetches the storage on every call and hands it to the static newInstance, which runs the
 * constructor.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.PuzzleSolutionStorage;

import javax.inject.Provider;

public final class SolutionViewModel_Factory implements Factory<SolutionViewModel> {
  private final Provider<PuzzleSolutionStorage> puzzleSolutionStorageProvider;

  public SolutionViewModel_Factory(
      Provider<PuzzleSolutionStorage> puzzleSolutionStorageProvider) {
    this.puzzleSolutionStorageProvider = puzzleSolutionStorageProvider;
  }

  @Override
  public SolutionViewModel get() {
    return newInstance(puzzleSolutionStorageProvider.get());
  }

  public static SolutionViewModel_Factory create(
      Provider<PuzzleSolutionStorage> puzzleSolutionStorageProvider) {
    // Only stores the provider; no storage is requested until get() is called.
    return new SolutionViewModel_Factory(puzzleSolutionStorageProvider);
  }

  public static SolutionViewModel newInstance(PuzzleSolutionStorage puzzleSolutionStorage) {
    return new SolutionViewModel(puzzleSolutionStorage);
  }
}
