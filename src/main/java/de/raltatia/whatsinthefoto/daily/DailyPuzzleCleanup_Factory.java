/*
 * Creates a DailyPuzzleCleanup from old daily puzzles, file access and an event adapter, each
 * drawn from its provider when get is called. newInstance calls the constructor directly and can
 * be used without any providers.
 */
package de.raltatia.whatsinthefoto.daily;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.io.FileAccess;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class DailyPuzzleCleanup_Factory implements Factory<DailyPuzzleCleanup> {
  private final Provider<OldDailyPuzzles> puzzlesProvider;

  private final Provider<FileAccess> filesProvider;

  private final Provider<EventAdapter> eventsProvider;

  public DailyPuzzleCleanup_Factory(
      Provider<OldDailyPuzzles> puzzlesProvider,
      Provider<FileAccess> filesProvider,
      Provider<EventAdapter> eventsProvider) {
    this.puzzlesProvider = puzzlesProvider;
    this.filesProvider = filesProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public DailyPuzzleCleanup get() {
    // Every call builds a new DailyPuzzleCleanup through newInstance. The three collaborators it
    // receives may still be shared, depending on how their providers are scoped.
    return newInstance(puzzlesProvider.get(), filesProvider.get(), eventsProvider.get());
  }

  public static DailyPuzzleCleanup_Factory create(
      Provider<OldDailyPuzzles> puzzlesProvider,
      Provider<FileAccess> filesProvider,
      Provider<EventAdapter> eventsProvider) {
    return new DailyPuzzleCleanup_Factory(puzzlesProvider, filesProvider, eventsProvider);
  }

  public static DailyPuzzleCleanup newInstance(OldDailyPuzzles puzzles, FileAccess files, EventAdapter events) {
    return new DailyPuzzleCleanup(puzzles, files, events);
  }
}
