/*
 * Creates a DailyPuzzleProviderImpl from a database adapter, an event adapter, a swappable daily
 * puzzle database, file access and a flag, each taken from its provider when get runs. get fetches
 * all five values in order and passes them to newInstance, which calls the constructor directly.
 * The flag is supplied boxed by its provider and unboxed on its way to the constructor.
 */
package de.raltatia.whatsinthefoto.daily;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.io.FileAccess;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class DailyPuzzleProviderImpl_Factory implements Factory<DailyPuzzleProviderImpl> {
  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<SwappableDailyPuzzleDatabase> dailyPuzzleDatabaseProvider;

  private final Provider<FileAccess> fileAccessProvider;

  /**
   * The Boolean from this provider is unboxed when it is passed to newInstance's boolean
   * parameter. A null from the provider would therefore throw a NullPointerException inside get.
   */
  private final Provider<Boolean> swapFirstDailyPuzzleProvider;

  public DailyPuzzleProviderImpl_Factory(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<SwappableDailyPuzzleDatabase> dailyPuzzleDatabaseProvider,
      Provider<FileAccess> fileAccessProvider,
      Provider<Boolean> swapFirstDailyPuzzleProvider) {
    this.databaseProvider = databaseProvider;
    this.eventAdapterProvider = eventAdapterProvider;
    this.dailyPuzzleDatabaseProvider = dailyPuzzleDatabaseProvider;
    this.fileAccessProvider = fileAccessProvider;
    this.swapFirstDailyPuzzleProvider = swapFirstDailyPuzzleProvider;
  }

  @Override
  public DailyPuzzleProviderImpl get() {
    // Lookups run in argument order, from the database to the flag. A new DailyPuzzleProviderImpl
    // is built on each call.
    return newInstance(databaseProvider.get(), eventAdapterProvider.get(), dailyPuzzleDatabaseProvider.get(), fileAccessProvider.get(), swapFirstDailyPuzzleProvider.get());
  }

  public static DailyPuzzleProviderImpl_Factory create(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<SwappableDailyPuzzleDatabase> dailyPuzzleDatabaseProvider,
      Provider<FileAccess> fileAccessProvider,
      Provider<Boolean> swapFirstDailyPuzzleProvider) {
    return new DailyPuzzleProviderImpl_Factory(databaseProvider, eventAdapterProvider, dailyPuzzleDatabaseProvider, fileAccessProvider, swapFirstDailyPuzzleProvider);
  }

  public static DailyPuzzleProviderImpl newInstance(DatabaseAdapter database, EventAdapter eventAdapter, SwappableDailyPuzzleDatabase dailyPuzzleDatabase, FileAccess fileAccess, boolean swapFirstDailyPuzzle) {
    return new DailyPuzzleProviderImpl(database, eventAdapter, dailyPuzzleDatabase, fileAccess, swapFirstDailyPuzzle);
  }
}
