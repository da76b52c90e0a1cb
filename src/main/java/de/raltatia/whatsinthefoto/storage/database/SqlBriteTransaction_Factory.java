/*
 * Hands out a new SqlBriteTransaction on each get(), built on the BriteDatabase from the provider
 * and so using the default chunk size of 250; create() wraps the provider in a factory.
 */
package de.raltatia.whatsinthefoto.storage.database;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqlBriteTransaction_Factory implements Factory<SqlBriteTransaction> {
  private final Provider<BriteDatabase> databaseProvider;

  public SqlBriteTransaction_Factory(Provider<BriteDatabase> databaseProvider) {
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqlBriteTransaction get() {
    return new SqlBriteTransaction(databaseProvider.get());
  }

  public static Factory<SqlBriteTransaction> create(Provider<BriteDatabase> databaseProvider) {  
    return new SqlBriteTransaction_Factory(databaseProvider);
  }
}
