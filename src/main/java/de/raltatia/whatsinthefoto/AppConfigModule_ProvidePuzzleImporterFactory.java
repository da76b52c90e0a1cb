/*
 * Supplies PuzzleImporter to Dagger from an SQLiteOpenHelper, a StreamLoader and a
 * DatabaseAdapter. get() fetches one of each from its provider and passes them to
 * AppConfigModule.providePuzzleImporter, and a null result is rejected.
 */
package de.raltatia.whatsinthefoto;

import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.PuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.StreamLoader;

import javax.inject.Provider;

public final class AppConfigModule_ProvidePuzzleImporterFactory implements Factory<PuzzleImporter> {
  private final AppConfigModule module;

  /**
   * SQLiteOpenHelper is the Android platform class that opens and upgrades an SQLite database.
   * Which helper is supplied is decided by how this provider is bound.
   */
  private final Provider<SQLiteOpenHelper> openHelperProvider;

  private final Provider<StreamLoader> loaderProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  public AppConfigModule_ProvidePuzzleImporterFactory(
      AppConfigModule module,
      Provider<SQLiteOpenHelper> openHelperProvider,
      Provider<StreamLoader> loaderProvider,
      Provider<DatabaseAdapter> dbProvider) {
    this.module = module;
    this.openHelperProvider = openHelperProvider;
    this.loaderProvider = loaderProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public PuzzleImporter get() {
    // Each provider is queried once per call, in this order: the open helper, the loader, then the
    // database adapter.
    return providePuzzleImporter(module, openHelperProvider.get(), loaderProvider.get(), dbProvider.get());
  }

  public static AppConfigModule_ProvidePuzzleImporterFactory create(
      AppConfigModule module,
      Provider<SQLiteOpenHelper> openHelperProvider,
      Provider<StreamLoader> loaderProvider,
      Provider<DatabaseAdapter> dbProvider) {
    return new AppConfigModule_ProvidePuzzleImporterFactory(module, openHelperProvider, loaderProvider, dbProvider);
  }

  public static PuzzleImporter providePuzzleImporter(AppConfigModule instance, SQLiteOpenHelper openHelper, StreamLoader loader, DatabaseAdapter db) {
    // checkNotNull throws NullPointerException with this message when the module yields null.
    return Preconditions.checkNotNull(instance.providePuzzleImporter(openHelper, loader, db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
