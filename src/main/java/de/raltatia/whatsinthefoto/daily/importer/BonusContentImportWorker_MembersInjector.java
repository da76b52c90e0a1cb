/*
 * Fills a BonusContentImportWorker's fields from seven providers, which are stored once through
 * the constructor or create. Each injectMembers call pulls a value from every provider and writes
 * it into the worker through the static inject methods. The database reaches the worker as a Lazy
 * wrapper, while the other six dependencies are resolved right away during injection. The static
 * setters assign package-visible fields directly, so each one can also be called on its own to set
 * a single dependency.
 */
package de.raltatia.whatsinthefoto.daily.importer;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.raltatia.whatsinthefoto.AppStartDb;
import de.raltatia.whatsinthefoto.daily.storage.DailyPreferences;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventImporter;

import javax.inject.Provider;

public final class BonusContentImportWorker_MembersInjector implements MembersInjector<BonusContentImportWorker> {
  /**
   * Kept as a Provider rather than a resolved value so that injectMembers can wrap it in a Lazy
   * instead of obtaining the database during injection.
   */
  private final Provider<AppStartDb> appStartDbProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<DailyPreferences> dailyPreferencesProvider;

  private final Provider<EventImporter> eventImporterProvider;

  private final Provider<PuzzleImporter> dailyPuzzleImporterProvider;

  /**
   * Has the same type as dailyPuzzleImporterProvider, so the compiler cannot catch a swap between
   * the two; only their positions in the constructor and create decide which importer lands in
   * which field.
   */
  private final Provider<PuzzleImporter> bonusDailyPuzzleImporterProvider;

  private final Provider<SoundAdapter> soundAdapterProvider;

  public BonusContentImportWorker_MembersInjector(Provider<AppStartDb> appStartDbProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<DailyPreferences> dailyPreferencesProvider,
      Provider<EventImporter> eventImporterProvider,
      Provider<PuzzleImporter> dailyPuzzleImporterProvider,
      Provider<PuzzleImporter> bonusDailyPuzzleImporterProvider,
      Provider<SoundAdapter> soundAdapterProvider) {
    this.appStartDbProvider = appStartDbProvider;
    this.eventAdapterProvider = eventAdapterProvider;
    this.dailyPreferencesProvider = dailyPreferencesProvider;
    this.eventImporterProvider = eventImporterProvider;
    this.dailyPuzzleImporterProvider = dailyPuzzleImporterProvider;
    this.bonusDailyPuzzleImporterProvider = bonusDailyPuzzleImporterProvider;
    this.soundAdapterProvider = soundAdapterProvider;
  }

  public static MembersInjector<BonusContentImportWorker> create(
      Provider<AppStartDb> appStartDbProvider, Provider<EventAdapter> eventAdapterProvider,
      Provider<DailyPreferences> dailyPreferencesProvider,
      Provider<EventImporter> eventImporterProvider,
      Provider<PuzzleImporter> dailyPuzzleImporterProvider,
      Provider<PuzzleImporter> bonusDailyPuzzleImporterProvider,
      Provider<SoundAdapter> soundAdapterProvider) {
    return new BonusContentImportWorker_MembersInjector(appStartDbProvider, eventAdapterProvider, dailyPreferencesProvider, eventImporterProvider, dailyPuzzleImporterProvider, bonusDailyPuzzleImporterProvider, soundAdapterProvider);
  }

  /**
   * Must run before the worker uses any of its fields. Each call resolves the six eager providers
   * again, so whether two workers share an importer or adapter depends on how the bindings behind
   * those providers are scoped.
   */
  @Override
  public void injectMembers(BonusContentImportWorker instance) {
    // DoubleCheck.lazy calls appStartDbProvider.get() at most once, on the first Lazy.get(), and
    // returns the cached value after that, so the database is not obtained unless the worker asks
    // for it.
    injectAppStartDb(instance, DoubleCheck.lazy(appStartDbProvider));
    injectEventAdapter(instance, eventAdapterProvider.get());
    injectDailyPreferences(instance, dailyPreferencesProvider.get());
    injectEventImporter(instance, eventImporterProvider.get());
    injectDailyPuzzleImporter(instance, dailyPuzzleImporterProvider.get());
    injectBonusDailyPuzzleImporter(instance, bonusDailyPuzzleImporterProvider.get());
    injectSoundAdapter(instance, soundAdapterProvider.get());
  }

  public static void injectAppStartDb(BonusContentImportWorker instance,
      Lazy<AppStartDb> appStartDb) {
    instance.appStartDb = appStartDb;
  }

  public static void injectEventAdapter(BonusContentImportWorker instance,
      EventAdapter eventAdapter) {
    instance.eventAdapter = eventAdapter;
  }

  public static void injectDailyPreferences(BonusContentImportWorker instance,
      DailyPreferences dailyPreferences) {
    instance.dailyPreferences = dailyPreferences;
  }

  public static void injectEventImporter(BonusContentImportWorker instance,
      EventImporter eventImporter) {
    instance.eventImporter = eventImporter;
  }

  public static void injectDailyPuzzleImporter(BonusContentImportWorker instance,
      PuzzleImporter dailyPuzzleImporter) {
    instance.dailyPuzzleImporter = dailyPuzzleImporter;
  }

  /**
   * Receives the second importer; injectMembers feeds it from bonusDailyPuzzleImporterProvider and
   * never from dailyPuzzleImporterProvider.
   */
  public static void injectBonusDailyPuzzleImporter(BonusContentImportWorker instance,
      PuzzleImporter bonusDailyPuzzleImporter) {
    instance.bonusDailyPuzzleImporter = bonusDailyPuzzleImporter;
  }

  public static void injectSoundAdapter(BonusContentImportWorker instance,
      SoundAdapter soundAdapter) {
    instance.soundAdapter = soundAdapter;
  }
}
