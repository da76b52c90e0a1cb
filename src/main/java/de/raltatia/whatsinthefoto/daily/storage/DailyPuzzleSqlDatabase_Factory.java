/*
 * Builds DailyPuzzleSqlDatabase through Dagger's Factory interface. It holds providers for a
 * BriteDatabase, a DatabaseAdapter and a DailyPreferences, resolves each of them on every get()
 * call, and hands them to the constructor in that order through newInstance. create() is a static
 * route to the same public constructor.
 */
package de.raltatia.whatsinthefoto.daily.storage;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class DailyPuzzleSqlDatabase_Factory implements Factory<DailyPuzzleSqlDatabase> {
  private final Provider<BriteDatabase> databaseProvider;

  private final Provider<DatabaseAdapter> databaseAdapterProvider;

  private final Provider<DailyPreferences> dailyPreferencesProvider;

  public DailyPuzzleSqlDatabase_Factory(Provider<BriteDatabase> databaseProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<DailyPreferences> dailyPreferencesProvider) {
    this.databaseProvider = databaseProvider;
    this.databaseAdapterProvider = databaseAdapterProvider;
    this.dailyPreferencesProvider = dailyPreferencesProvider;
  }

  @Override
  public DailyPuzzleSqlDatabase get() {
    // No result is cached here, so two get() calls give two separate database objects unless the
    // calling code keeps the first one.
    return newInstance(databaseProvider.get(), databaseAdapterProvider.get(), dailyPreferencesProvider.get());
  }

  public static DailyPuzzleSqlDatabase_Factory create(Provider<BriteDatabase> databaseProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<DailyPreferences> dailyPreferencesProvider) {
    return new DailyPuzzleSqlDatabase_Factory(databaseProvider, databaseAdapterProvider, dailyPreferencesProvider);
  }

  /**
   * Lets callers that already hold all three dependencies skip the providers. The parameter order
   * must match the DailyPuzzleSqlDatabase constructor.
   */
  public static DailyPuzzleSqlDatabase newInstance(BriteDatabase database,
      DatabaseAdapter databaseAdapter, DailyPreferences dailyPreferences) {
    return new DailyPuzzleSqlDatabase(database, databaseAdapter, dailyPreferences);
  }
}
