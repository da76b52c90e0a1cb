/*
 * Dagger factory that builds a DatabaseAdapter from providers of a BriteDatabase and a
 * KeyPermutationGenerator.
 */
package de.raltatia.whatsinthefoto.storage.database;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseAdapter_Factory implements Factory<DatabaseAdapter> {
  private final Provider<BriteDatabase> dbProvider;
  private final Provider<KeyPermutationGenerator> kpgProvider;

  public DatabaseAdapter_Factory(Provider<BriteDatabase> dbProvider,
      Provider<KeyPermutationGenerator> kpgProvider) {
    // These asserts run only when Java assertions are enabled.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert kpgProvider != null;
    this.kpgProvider = kpgProvider;
  }

  @Override
  public DatabaseAdapter get() {
    // Each call asks both providers again and builds a new DatabaseAdapter.
    return new DatabaseAdapter(dbProvider.get(), kpgProvider.get());
  }

  public static Factory<DatabaseAdapter> create(
      Provider<BriteDatabase> dbProvider, Provider<KeyPermutationGenerator> kpgProvider) {
    return new DatabaseAdapter_Factory(dbProvider, kpgProvider);
  }
}
