/*
 * Creates RedeemCodeUseCase from a DatabaseAdapter and an Android Context. get reads both
 * providers on each call and delegates to newInstance, so every call returns a new use case.
 */
package de.raltatia.whatsinthefoto.redeemcode;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class RedeemCodeUseCase_Factory implements Factory<RedeemCodeUseCase> {
  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<Context> contextProvider;

  public RedeemCodeUseCase_Factory(Provider<DatabaseAdapter> dbProvider,
      Provider<Context> contextProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RedeemCodeUseCase get() {
    // The database provider is resolved before the context provider, in constructor parameter
    // order.
    return newInstance(dbProvider.get(), contextProvider.get());
  }

  public static RedeemCodeUseCase_Factory create(Provider<DatabaseAdapter> dbProvider,
      Provider<Context> contextProvider) {
    return new RedeemCodeUseCase_Factory(dbProvider, contextProvider);
  }

  public static RedeemCodeUseCase newInstance(DatabaseAdapter db, Context context) {
    return new RedeemCodeUseCase(db, context);
  }
}
