/*
 * Produces the PuzzleImporter for bonus daily puzzles by passing seven dependencies to
 * BonusDailyModule.provideBonusDailyPuzzleImporter. These are a Tracker, a PuzzleUpdateCheck, the
 * bonus cleanup, image downloader, online source and puzzle database, and a threetenbp Clock. The
 * declared result is the general PuzzleImporter type, so the module method decides which concrete
 * importer is returned. Providers are stored at construction and resolved only inside get(). The
 * static provide method takes resolved values and can be called without any providers.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.daily.importer.PuzzleImporter;
import de.raltatia.whatsinthefoto.daily.importer.PuzzleUpdateCheck;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class BonusDailyModule_ProvideBonusDailyPuzzleImporterFactory implements Factory<PuzzleImporter> {
  private final BonusDailyModule module;

  private final Provider<Tracker> trackerProvider;

  /**
   * Declared as the general PuzzleUpdateCheck type, so which check the importer receives depends
   * on the binding passed in, not on this class.
   */
  private final Provider<PuzzleUpdateCheck> updateCheckProvider;

  private final Provider<BonusDailyPuzzleCleanup> cleanupProvider;

  private final Provider<BonusDailyPuzzleImageDownloader> downloaderProvider;

  private final Provider<BonusDailyPuzzleOnlineSource> sourceProvider;

  private final Provider<BonusDailyPuzzleDatabase> dbProvider;

  /**
   * The Clock comes from the graph, so the importer's notion of the current time follows whatever
   * Clock is bound.
   */
  private final Provider<Clock> clockProvider;

  public BonusDailyModule_ProvideBonusDailyPuzzleImporterFactory(BonusDailyModule module,
      Provider<Tracker> trackerProvider, Provider<PuzzleUpdateCheck> updateCheckProvider,
      Provider<BonusDailyPuzzleCleanup> cleanupProvider,
      Provider<BonusDailyPuzzleImageDownloader> downloaderProvider,
      Provider<BonusDailyPuzzleOnlineSource> sourceProvider,
      Provider<BonusDailyPuzzleDatabase> dbProvider, Provider<Clock> clockProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.updateCheckProvider = updateCheckProvider;
    this.cleanupProvider = cleanupProvider;
    this.downloaderProvider = downloaderProvider;
    this.sourceProvider = sourceProvider;
    this.dbProvider = dbProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public PuzzleImporter get() {
    // Providers are read left to right, tracker first and clock last. If one throws, the build
    // stops before the module method runs.
    return provideBonusDailyPuzzleImporter(module, trackerProvider.get(), updateCheckProvider.get(), cleanupProvider.get(), downloaderProvider.get(), sourceProvider.get(), dbProvider.get(), clockProvider.get());
  }

  public static BonusDailyModule_ProvideBonusDailyPuzzleImporterFactory create(
      BonusDailyModule module, Provider<Tracker> trackerProvider,
      Provider<PuzzleUpdateCheck> updateCheckProvider,
      Provider<BonusDailyPuzzleCleanup> cleanupProvider,
      Provider<BonusDailyPuzzleImageDownloader> downloaderProvider,
      Provider<BonusDailyPuzzleOnlineSource> sourceProvider,
      Provider<BonusDailyPuzzleDatabase> dbProvider, Provider<Clock> clockProvider) {
    return new BonusDailyModule_ProvideBonusDailyPuzzleImporterFactory(module, trackerProvider, updateCheckProvider, cleanupProvider, downloaderProvider, sourceProvider, dbProvider, clockProvider);
  }

  public static PuzzleImporter provideBonusDailyPuzzleImporter(BonusDailyModule instance,
      Tracker tracker, PuzzleUpdateCheck updateCheck, BonusDailyPuzzleCleanup cleanup,
      BonusDailyPuzzleImageDownloader downloader, BonusDailyPuzzleOnlineSource src,
      BonusDailyPuzzleDatabase db, Clock clock) {
    // Same null guard as the other module factories: a null importer becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBonusDailyPuzzleImporter(tracker, updateCheck, cleanup, downloader, src, db, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
