/*
 * Builds DailyPuzzleDatabaseBackupHelper through Dagger's Factory interface from two providers,
 * one for the BriteDatabase and one for the DailyPuzzleDatabase. Both are resolved on each get()
 * call and passed to the constructor in that order.
 */
package de.raltatia.whatsinthefoto.daily.storage;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyPuzzleDatabaseBackupHelper_Factory implements Factory<DailyPuzzleDatabaseBackupHelper> {
  private final Provider<BriteDatabase> dbProvider;

  private final Provider<DailyPuzzleDatabase> dailyDbProvider;

  public DailyPuzzleDatabaseBackupHelper_Factory(Provider<BriteDatabase> dbProvider,
      Provider<DailyPuzzleDatabase> dailyDbProvider) {
    this.dbProvider = dbProvider;
    this.dailyDbProvider = dailyDbProvider;
  }

  @Override
  public DailyPuzzleDatabaseBackupHelper get() {
    // The argument order follows the constructor, BriteDatabase first and then
    // DailyPuzzleDatabase. Nothing is cached, so each call builds a separate helper.
    return newInstance(dbProvider.get(), dailyDbProvider.get());
  }

  public static DailyPuzzleDatabaseBackupHelper_Factory create(Provider<BriteDatabase> dbProvider,
      Provider<DailyPuzzleDatabase> dailyDbProvider) {
    return new DailyPuzzleDatabaseBackupHelper_Factory(dbProvider, dailyDbProvider);
  }

  public static DailyPuzzleDatabaseBackupHelper newInstance(BriteDatabase db,
      DailyPuzzleDatabase dailyDb) {
    return new DailyPuzzleDatabaseBackupHelper(db, dailyDb);
  }
}
