/*
 * Creates a DailyPuzzleUpdateCheck around a DatabaseAdapter. The adapter is fetched from its
 * provider on each get and passed to the constructor through newInstance.
 */
package de.raltatia.whatsinthefoto.daily;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class DailyPuzzleUpdateCheck_Factory implements Factory<DailyPuzzleUpdateCheck> {
  private final Provider<DatabaseAdapter> databaseAdapterProvider;

  public DailyPuzzleUpdateCheck_Factory(Provider<DatabaseAdapter> databaseAdapterProvider) {
    this.databaseAdapterProvider = databaseAdapterProvider;
  }

  @Override
  public DailyPuzzleUpdateCheck get() {
    // Each call builds a new update check. Whether the adapter is shared between update checks
    // depends on its provider.
    return newInstance(databaseAdapterProvider.get());
  }

  public static DailyPuzzleUpdateCheck_Factory create(
      Provider<DatabaseAdapter> databaseAdapterProvider) {
    return new DailyPuzzleUpdateCheck_Factory(databaseAdapterProvider);
  }

  public static DailyPuzzleUpdateCheck newInstance(DatabaseAdapter databaseAdapter) {
    return new DailyPuzzleUpdateCheck(databaseAdapter);
  }
}
