/*
 * Wraps an SQLBrite BriteDatabase and a LetterMixProvider into a new BonusDailyPuzzleDatabase.
 * get() resolves both providers and constructs a new wrapper on each call, while newInstance takes
 * ready values. BonusDailyPuzzleDatabase is the type that the cleanup, update check, conditions,
 * backup helper and importer factories in this package ask for.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.model.LetterMixProvider;

import javax.inject.Provider;

public final class BonusDailyPuzzleDatabase_Factory implements Factory<BonusDailyPuzzleDatabase> {
  private final Provider<BriteDatabase> dbProvider;

  private final Provider<LetterMixProvider> letterMixProvider;

  public BonusDailyPuzzleDatabase_Factory(Provider<BriteDatabase> dbProvider,
      Provider<LetterMixProvider> letterMixProvider) {
    this.dbProvider = dbProvider;
    this.letterMixProvider = letterMixProvider;
  }

  @Override
  public BonusDailyPuzzleDatabase get() {
    // Returns a new database wrapper per call, even when dbProvider gives back the same
    // BriteDatabase each time.
    return new BonusDailyPuzzleDatabase(dbProvider.get(), letterMixProvider.get());
  }

  public static BonusDailyPuzzleDatabase_Factory create(Provider<BriteDatabase> dbProvider,
      Provider<LetterMixProvider> letterMixProvider) {
    return new BonusDailyPuzzleDatabase_Factory(dbProvider, letterMixProvider);
  }

  public static BonusDailyPuzzleDatabase newInstance(BriteDatabase db,
      LetterMixProvider letterMixProvider) {
    return new BonusDailyPuzzleDatabase(db, letterMixProvider);
  }
}
