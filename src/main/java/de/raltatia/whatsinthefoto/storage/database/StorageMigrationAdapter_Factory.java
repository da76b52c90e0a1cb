/*
 * Builds StorageMigrationAdapter objects for dependency injection from three providers: create()
 * wraps the providers in a factory, and each get() call asks every provider for a value and
 * constructs a new adapter from them.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class StorageMigrationAdapter_Factory implements Factory<StorageMigrationAdapter> {
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<DatabaseAdapter> dbProvider;
  private final Provider<Tracker> trackerProvider;

  public StorageMigrationAdapter_Factory(
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<Tracker> trackerProvider) {
    // These null checks only run when assertions are enabled; otherwise a null provider is stored
    // and fails at the first get().
    assert appProvider != null;
    this.appProvider = appProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public StorageMigrationAdapter get() {
    // Arguments follow the adapter constructor's order: app, database, tracker.
    return new StorageMigrationAdapter(appProvider.get(), dbProvider.get(), trackerProvider.get());
  }

  public static Factory<StorageMigrationAdapter> create(
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<Tracker> trackerProvider) {
    return new StorageMigrationAdapter_Factory(appProvider, dbProvider, trackerProvider);
  }
}
