/*
 * Dagger factory for the GetCoins command, which is built with a DatabaseAdapter. get takes an
 * adapter from the stored provider for each new command, and newInstance lets a caller pass an
 * adapter directly without the provider.
 */
package de.raltatia.whatsinthefoto.webbridge.command;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class GetCoins_Factory implements Factory<GetCoins> {
  private final Provider<DatabaseAdapter> dbProvider;

  public GetCoins_Factory(Provider<DatabaseAdapter> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public GetCoins get() {
    return new GetCoins(dbProvider.get());
  }

  public static GetCoins_Factory create(Provider<DatabaseAdapter> dbProvider) {
    return new GetCoins_Factory(dbProvider);
  }

  public static GetCoins newInstance(DatabaseAdapter db) {
    return new GetCoins(db);
  }
}
