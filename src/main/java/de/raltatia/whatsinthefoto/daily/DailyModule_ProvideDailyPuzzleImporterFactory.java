/*
 * Supplies a DailyPuzzleImporter by pulling one value from each of seven providers and handing
 * them, with the module, to the module's provideDailyPuzzleImporter method. The constructor and
 * create only store the module and providers, and no dependency is fetched until get runs. get
 * delegates to the static provideDailyPuzzleImporter, which can also be called directly with
 * ready-made values. That static method rejects a null result.
 */
package de.raltatia.whatsinthefoto.daily;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.daily.importer.DailyPuzzleImporter;
import de.raltatia.whatsinthefoto.daily.importer.PuzzlesSource;
import de.raltatia.whatsinthefoto.daily.storage.DailyPuzzleDatabase;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class DailyModule_ProvideDailyPuzzleImporterFactory implements Factory<DailyPuzzleImporter> {
  /**
   * The module whose provideDailyPuzzleImporter method builds the importer. It is kept so that
   * every get call can invoke it again.
   */
  private final DailyModule module;

  private final Provider<Tracker> trackerProvider;

  private final Provider<DailyPuzzleUpdateCheck> updateCheckProvider;

  private final Provider<DailyPuzzleCleanup> cleanupProvider;

  private final Provider<DailyPuzzleImageDownloader> downloaderProvider;

  private final Provider<PuzzlesSource> sourceProvider;

  private final Provider<DailyPuzzleDatabase> dbProvider;

  private final Provider<Clock> clockProvider;

  public DailyModule_ProvideDailyPuzzleImporterFactory(
        DailyModule module,
        Provider<Tracker> trackerProvider,
        Provider<DailyPuzzleUpdateCheck> updateCheckProvider,
        Provider<DailyPuzzleCleanup> cleanupProvider,
        Provider<DailyPuzzleImageDownloader> downloaderProvider,
        Provider<PuzzlesSource> sourceProvider,
        Provider<DailyPuzzleDatabase> dbProvider,
        Provider<Clock> clockProvider) {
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
  public DailyPuzzleImporter get() {
    // Each call asks every provider again, in argument order from tracker to clock. Whether the
    // importer gets shared or fresh collaborators therefore depends on how those providers are
    // scoped.
    return provideDailyPuzzleImporter(module, trackerProvider.get(), updateCheckProvider.get(), cleanupProvider.get(), downloaderProvider.get(), sourceProvider.get(), dbProvider.get(), clockProvider.get());
  }

  /**
   * Works the same as the constructor. It only stores references and queries no provider.
   */
  public static DailyModule_ProvideDailyPuzzleImporterFactory create(
      DailyModule module,
      Provider<Tracker> trackerProvider,
      Provider<DailyPuzzleUpdateCheck> updateCheckProvider,
      Provider<DailyPuzzleCleanup> cleanupProvider,
      Provider<DailyPuzzleImageDownloader> downloaderProvider,
      Provider<PuzzlesSource> sourceProvider,
      Provider<DailyPuzzleDatabase> dbProvider,
      Provider<Clock> clockProvider) {
    return new DailyModule_ProvideDailyPuzzleImporterFactory(module, trackerProvider, updateCheckProvider, cleanupProvider, downloaderProvider, sourceProvider, dbProvider, clockProvider);
  }

  public static DailyPuzzleImporter provideDailyPuzzleImporter(
      DailyModule instance,
      Tracker tracker,
      DailyPuzzleUpdateCheck updateCheck,
      DailyPuzzleCleanup cleanup,
      DailyPuzzleImageDownloader downloader,
      PuzzlesSource source,
      DailyPuzzleDatabase db,
      Clock clock) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null. As a result, callers of get never receive a null importer.
    return Preconditions.checkNotNull(instance.provideDailyPuzzleImporter(tracker, updateCheck, cleanup, downloader, source, db, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
