/*
 * Fills the dependency fields of a WhatsInTheFotoBackup instance through Dagger's MembersInjector
 * contract. Seven javax.inject Providers are handed in once, through create or the constructor.
 * Each injectMembers call asks every provider for a value and writes it straight into the matching
 * field of the target. The static inject methods do the same single-field assignments one at a
 * time, without any provider. Nothing here checks for null, so whatever a provider returns, null
 * included, ends up in the field.
 */
package de.raltatia.whatsinthefoto.backup;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.core.CorePuzzleDatabase;
import de.raltatia.whatsinthefoto.daily.replay.ReplayDailyRepository;
import de.raltatia.whatsinthefoto.prestige.PrestigeRepository;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class WhatsInTheFotoBackup_MembersInjector implements MembersInjector<WhatsInTheFotoBackup> {
  /**
   * Providers are held rather than values, so each injectMembers call fetches afresh. Whether that
   * yields a new object or a shared one depends on how each provider is bound elsewhere.
   */
  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<CorePuzzleDatabase> corePuzzleDbProvider;

  private final Provider<EventAdapter> eventDbProvider;

  private final Provider<PrestigeRepository> prestigeRepositoryProvider;

  private final Provider<DailyBackupHelper> dailyDbProvider;

  private final Provider<BonusDailyBackupHelper> bonusDailyDbProvider;

  private final Provider<ReplayDailyRepository.BackupHelper> replayDailyRepositoryProvider;

  /**
   * Arguments are stored as given, in the same positional order create accepts. Swapping two
   * providers of the same type here would silently cross-wire fields.
   */
  public WhatsInTheFotoBackup_MembersInjector(
      Provider<DatabaseAdapter> dbProvider,
      Provider<CorePuzzleDatabase> corePuzzleDbProvider,
      Provider<EventAdapter> eventDbProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<DailyBackupHelper> dailyDbProvider,
      Provider<BonusDailyBackupHelper> bonusDailyDbProvider,
      Provider<ReplayDailyRepository.BackupHelper> replayDailyRepositoryProvider) {
    this.dbProvider = dbProvider;
    this.corePuzzleDbProvider = corePuzzleDbProvider;
    this.eventDbProvider = eventDbProvider;
    this.prestigeRepositoryProvider = prestigeRepositoryProvider;
    this.dailyDbProvider = dailyDbProvider;
    this.bonusDailyDbProvider = bonusDailyDbProvider;
    this.replayDailyRepositoryProvider = replayDailyRepositoryProvider;
  }

  /**
   * Static entry point that returns the injector through its interface type. It does nothing
   * beyond calling the constructor.
   */
  public static MembersInjector<WhatsInTheFotoBackup> create(
      Provider<DatabaseAdapter> dbProvider,
      Provider<CorePuzzleDatabase> corePuzzleDbProvider,
      Provider<EventAdapter> eventDbProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<DailyBackupHelper> dailyDbProvider,
      Provider<BonusDailyBackupHelper> bonusDailyDbProvider,
      Provider<ReplayDailyRepository.BackupHelper> replayDailyRepositoryProvider) {
    return new WhatsInTheFotoBackup_MembersInjector(dbProvider, corePuzzleDbProvider, eventDbProvider, prestigeRepositoryProvider, dailyDbProvider, bonusDailyDbProvider, replayDailyRepositoryProvider);
  }

  /**
   * Providers are queried in the field order below. If one throws, the run stops: earlier fields
   * are already set and later ones keep their previous values.
   */
  @Override
  public void injectMembers(WhatsInTheFotoBackup instance) {
    injectDb(instance, dbProvider.get());
    injectCorePuzzleDb(instance, corePuzzleDbProvider.get());
    injectEventDb(instance, eventDbProvider.get());
    injectPrestigeRepository(instance, prestigeRepositoryProvider.get());
    injectDailyDb(instance, dailyDbProvider.get());
    injectBonusDailyDb(instance, bonusDailyDbProvider.get());
    injectReplayDailyRepository(instance, replayDailyRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so the target's field must be visible from this package; the same
   * holds for the six setters that follow. Calling one of these alone leaves the other fields
   * untouched.
   */
  public static void injectDb(WhatsInTheFotoBackup instance, DatabaseAdapter db) {
    instance.db = db;
  }

  public static void injectCorePuzzleDb(WhatsInTheFotoBackup instance, CorePuzzleDatabase corePuzzleDb) {
    instance.corePuzzleDb = corePuzzleDb;
  }

  public static void injectEventDb(WhatsInTheFotoBackup instance, EventAdapter eventDb) {
    instance.eventDb = eventDb;
  }

  public static void injectPrestigeRepository(WhatsInTheFotoBackup instance,
      PrestigeRepository prestigeRepository) {
    instance.prestigeRepository = prestigeRepository;
  }

  public static void injectDailyDb(WhatsInTheFotoBackup instance, DailyBackupHelper dailyDb) {
    instance.dailyDb = dailyDb;
  }

  public static void injectBonusDailyDb(WhatsInTheFotoBackup instance,
      BonusDailyBackupHelper bonusDailyDb) {
    instance.bonusDailyDb = bonusDailyDb;
  }

  public static void injectReplayDailyRepository(WhatsInTheFotoBackup instance,
      ReplayDailyRepository.BackupHelper replayDailyRepository) {
    instance.replayDailyRepository = replayDailyRepository;
  }
}
