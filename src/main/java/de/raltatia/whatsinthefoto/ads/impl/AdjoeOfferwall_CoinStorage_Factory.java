/*
 * Creates AdjoeOfferwall.CoinStorage objects around a DatabaseAdapter taken from dbProvider.
 * newInstance wraps an adapter the caller already holds.
 */
package de.raltatia.whatsinthefoto.ads.impl;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class AdjoeOfferwall_CoinStorage_Factory implements Factory<AdjoeOfferwall.CoinStorage> {
  private final Provider<DatabaseAdapter> dbProvider;

  public AdjoeOfferwall_CoinStorage_Factory(Provider<DatabaseAdapter> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AdjoeOfferwall.CoinStorage get() {
    // No instance is kept, so two get() calls give two separate CoinStorage objects, each with a
    // freshly requested adapter.
    return new AdjoeOfferwall.CoinStorage(dbProvider.get());
  }

  public static AdjoeOfferwall_CoinStorage_Factory create(Provider<DatabaseAdapter> dbProvider) {
    return new AdjoeOfferwall_CoinStorage_Factory(dbProvider);
  }

  public static AdjoeOfferwall.CoinStorage newInstance(DatabaseAdapter db) {
    return new AdjoeOfferwall.CoinStorage(db);
  }
}
