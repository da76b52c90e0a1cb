/*
 * Creates BonusDailyPuzzleCleanup from the bonus puzzle database, a FileAccess and an
 * EventAdapter. The stored providers are read only in get(), once each for every new cleanup
 * object. newInstance performs the same construction from values the caller already has, passing
 * the three types in the same order.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.io.FileAccess;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class BonusDailyPuzzleCleanup_Factory implements Factory<BonusDailyPuzzleCleanup> {
  private final Provider<BonusDailyPuzzleDatabase> databaseProvider;

  private final Provider<FileAccess> filesProvider;

  private final Provider<EventAdapter> eventsProvider;

  public BonusDailyPuzzleCleanup_Factory(
      Provider<BonusDailyPuzzleDatabase> databaseProvider,
      Provider<FileAccess> filesProvider,
      Provider<EventAdapter> eventsProvider) {
    this.databaseProvider = databaseProvider;
    this.filesProvider = filesProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public BonusDailyPuzzleCleanup get() {
    // Each call builds a separate cleanup object, so state kept inside one cleanup is not shared
    // with objects from later calls.
    return new BonusDailyPuzzleCleanup(databaseProvider.get(), filesProvider.get(), eventsProvider.get());
  }

  public static BonusDailyPuzzleCleanup_Factory create(
      Provider<BonusDailyPuzzleDatabase> databaseProvider,
      Provider<FileAccess> filesProvider,
      Provider<EventAdapter> eventsProvider) {
    return new BonusDailyPuzzleCleanup_Factory(databaseProvider, filesProvider, eventsProvider);
  }

  public static BonusDailyPuzzleCleanup newInstance(BonusDailyPuzzleDatabase database,
      FileAccess files, EventAdapter events) {
    return new BonusDailyPuzzleCleanup(database, files, events);
  }
}
