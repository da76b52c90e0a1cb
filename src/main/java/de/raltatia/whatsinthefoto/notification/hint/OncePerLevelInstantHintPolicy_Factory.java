/*
 * Builds OncePerLevelInstantHintPolicy objects for dependency injection from three providers: a
 * database adapter, a core puzzle database and hint preferences. The injector calls create once to
 * hold the providers, then calls get whenever it needs a policy. newInstance lets a caller that
 * already has the three objects skip the providers.
 */
package de.raltatia.whatsinthefoto.notification.hint;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.core.CorePuzzleDatabase;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class OncePerLevelInstantHintPolicy_Factory implements Factory<OncePerLevelInstantHintPolicy> {
  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<CorePuzzleDatabase> corePuzzleDbProvider;

  private final Provider<HintPreferences> settingsProvider;

  public OncePerLevelInstantHintPolicy_Factory(Provider<DatabaseAdapter> databaseProvider,
      Provider<CorePuzzleDatabase> corePuzzleDbProvider,
      Provider<HintPreferences> settingsProvider) {
    this.databaseProvider = databaseProvider;
    this.corePuzzleDbProvider = corePuzzleDbProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public OncePerLevelInstantHintPolicy get() {
    return new OncePerLevelInstantHintPolicy(
        databaseProvider.get(), corePuzzleDbProvider.get(), settingsProvider.get());
  }

  /**
   * Only stores the providers; nothing is fetched until get runs.
   */
  public static OncePerLevelInstantHintPolicy_Factory create(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<CorePuzzleDatabase> corePuzzleDbProvider,
      Provider<HintPreferences> settingsProvider) {
    return new OncePerLevelInstantHintPolicy_Factory(
        databaseProvider, corePuzzleDbProvider, settingsProvider);
  }

  /** Proxies {@link OncePerLevelInstantHintPolicy#OncePerLevelInstantHintPolicy(DatabaseAdapter, CorePuzzleDatabase, HintPreferences)}. */
  public static OncePerLevelInstantHintPolicy newInstance(
      DatabaseAdapter database,
      CorePuzzleDatabase corePuzzleDb,
      HintPreferences settings) {
    return new OncePerLevelInstantHintPolicy(database, corePuzzleDb, settings);
  }
}
