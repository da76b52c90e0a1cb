/*
 * Builds MissingPoolDetermination objects from a DatabaseAdapter provider and a DuelStorage
 * provider. Each get() reads both providers and constructs a new object, because the factory holds
 * no instance.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import javax.inject.Provider;

public final class MissingPoolDetermination_Factory implements Factory<MissingPoolDetermination> {
  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  public MissingPoolDetermination_Factory(Provider<DatabaseAdapter> dbProvider,
      Provider<DuelStorage> duelStorageProvider) {
    this.dbProvider = dbProvider;
    this.duelStorageProvider = duelStorageProvider;
  }

  @Override
  public MissingPoolDetermination get() {
    // The order is database first, then duel storage, matching the constructor.
    return newInstance(dbProvider.get(), duelStorageProvider.get());
  }

  public static MissingPoolDetermination_Factory create(Provider<DatabaseAdapter> dbProvider,
      Provider<DuelStorage> duelStorageProvider) {
    return new MissingPoolDetermination_Factory(dbProvider, duelStorageProvider);
  }

  /**
   * This builds the object directly from ready dependencies.
   */
  public static MissingPoolDetermination newInstance(DatabaseAdapter db,
      DuelStorage duelStorage) {
    return new MissingPoolDetermination(db, duelStorage);
  }
}
