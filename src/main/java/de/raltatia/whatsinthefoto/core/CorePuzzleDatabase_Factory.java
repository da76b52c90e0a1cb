/*
 * Builds CorePuzzleDatabase objects for Dagger from a DatabaseAdapter, a LetterMixProvider and a
 * PuzzleOrder. The providers are stored at construction and resolved only inside get, so creating
 * the factory touches none of them. newInstance is the direct path for callers that already hold
 * the three values.
 */
package de.raltatia.whatsinthefoto.core;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.model.LetterMixProvider;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class CorePuzzleDatabase_Factory implements Factory<CorePuzzleDatabase> {
  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<LetterMixProvider> letterMixProvider;

  private final Provider<PuzzleOrder> puzzleOrderProvider;

  public CorePuzzleDatabase_Factory(Provider<DatabaseAdapter> dbProvider,
      Provider<LetterMixProvider> letterMixProvider, Provider<PuzzleOrder> puzzleOrderProvider) {
    this.dbProvider = dbProvider;
    this.letterMixProvider = letterMixProvider;
    this.puzzleOrderProvider = puzzleOrderProvider;
  }

  @Override
  public CorePuzzleDatabase get() {
    // The argument order must match the CorePuzzleDatabase constructor: database, letter mix, then
    // puzzle order. Each call builds a new object.
    return newInstance(dbProvider.get(), letterMixProvider.get(), puzzleOrderProvider.get());
  }

  public static CorePuzzleDatabase_Factory create(Provider<DatabaseAdapter> dbProvider,
      Provider<LetterMixProvider> letterMixProvider, Provider<PuzzleOrder> puzzleOrderProvider) {
    return new CorePuzzleDatabase_Factory(dbProvider, letterMixProvider, puzzleOrderProvider);
  }

  public static CorePuzzleDatabase newInstance(DatabaseAdapter db, LetterMixProvider letterMixProvider,
      PuzzleOrder puzzleOrder) {
    return new CorePuzzleDatabase(db, letterMixProvider, puzzleOrder);
  }
}
