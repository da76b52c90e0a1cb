/*
 * A Dagger factory for OldDailyPuzzlesFromDatabase, which has a single BriteDatabase dependency.
 * create wraps the provider once. Each get() asks the provider for the database and passes it to
 * newInstance, so every call builds a new OldDailyPuzzlesFromDatabase.
 */
package de.raltatia.whatsinthefoto.storage.database;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OldDailyPuzzlesFromDatabase_Factory implements Factory<OldDailyPuzzlesFromDatabase> {
  private final Provider<BriteDatabase> databaseProvider;

  public OldDailyPuzzlesFromDatabase_Factory(Provider<BriteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OldDailyPuzzlesFromDatabase get() {
    return newInstance(databaseProvider.get());
  }

  public static OldDailyPuzzlesFromDatabase_Factory create(
      Provider<BriteDatabase> databaseProvider) {
    return new OldDailyPuzzlesFromDatabase_Factory(databaseProvider);
  }

  /**
   * Builds directly from a database the caller already holds, bypassing the provider.
   */
  public static OldDailyPuzzlesFromDatabase newInstance(BriteDatabase database) {
    return new OldDailyPuzzlesFromDatabase(database);
  }
}
