/*
 * Builds AndroidDevice objects for Dagger from four injected providers. get() takes one value from
 * each provider and hands them to newInstance, which calls the AndroidDevice constructor directly.
 * create() and the public constructor only store the providers.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.core.CorePuzzleDatabase;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Provider;

public final class AndroidDevice_Factory implements Factory<AndroidDevice> {
  /**
   * The providers are kept instead of their values, so each get() call asks them again; whether
   * that yields shared or fresh objects depends on how the providers are bound.
   */
  private final Provider<WhatsInTheFoto> appProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<CorePuzzleDatabase> corePuzzleDbProvider;

  public AndroidDevice_Factory(
      Provider<WhatsInTheFoto> appProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<CorePuzzleDatabase> corePuzzleDbProvider) {
    this.appProvider = appProvider;
    this.settingsProvider = settingsProvider;
    this.databaseProvider = databaseProvider;
    this.corePuzzleDbProvider = corePuzzleDbProvider;
  }

  @Override
  public AndroidDevice get() {
    // Java evaluates arguments left to right, so the app, settings, database and core puzzle
    // database providers are queried in that order, each once per call.
    return newInstance(appProvider.get(), settingsProvider.get(), databaseProvider.get(), corePuzzleDbProvider.get());
  }

  public static AndroidDevice_Factory create(
      Provider<WhatsInTheFoto> appProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<CorePuzzleDatabase> corePuzzleDbProvider) {
    return new AndroidDevice_Factory(appProvider, settingsProvider, databaseProvider, corePuzzleDbProvider);
  }

  /**
   * Nothing is checked here; the four arguments go straight into the constructor, nulls included.
   */
  public static AndroidDevice newInstance(WhatsInTheFoto app, SettingsPreferences settings, DatabaseAdapter database, CorePuzzleDatabase corePuzzleDb) {
    return new AndroidDevice(app, settings, database, corePuzzleDb);
  }
}
