/*
 * Creates BonusDailyUpdateCheck from the bonus puzzle database and a FileAccess. get() reads both
 * providers and builds a new check each time, while newInstance builds one from values already in
 * hand. BonusDailyUpdateCheck matches, by name, the PuzzleUpdateCheck dependency that the importer
 * factory in this package takes.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.io.FileAccess;

import javax.inject.Provider;

public final class BonusDailyUpdateCheck_Factory implements Factory<BonusDailyUpdateCheck> {
  private final Provider<BonusDailyPuzzleDatabase> databaseProvider;

  private final Provider<FileAccess> filesProvider;

  public BonusDailyUpdateCheck_Factory(Provider<BonusDailyPuzzleDatabase> databaseProvider,
      Provider<FileAccess> filesProvider) {
    this.databaseProvider = databaseProvider;
    this.filesProvider = filesProvider;
  }

  @Override
  public BonusDailyUpdateCheck get() {
    // Database comes first and files second, matching the constructor. Each call returns a fresh
    // check object.
    return new BonusDailyUpdateCheck(databaseProvider.get(), filesProvider.get());
  }

  public static BonusDailyUpdateCheck_Factory create(
      Provider<BonusDailyPuzzleDatabase> databaseProvider, Provider<FileAccess> filesProvider) {
    return new BonusDailyUpdateCheck_Factory(databaseProvider, filesProvider);
  }

  public static BonusDailyUpdateCheck newInstance(BonusDailyPuzzleDatabase database,
      FileAccess files) {
    return new BonusDailyUpdateCheck(database, files);
  }
}
