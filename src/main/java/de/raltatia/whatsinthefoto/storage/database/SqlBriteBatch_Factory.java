/*
 * A Dagger factory that returns a new SqlBriteBatch around a BriteDatabase on every get() call.
 * The database comes from the stored provider, so whether batches share one database instance
 * depends on how that provider is bound.
 */
package de.raltatia.whatsinthefoto.storage.database;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqlBriteBatch_Factory implements Factory<SqlBriteBatch> {
  private final Provider<BriteDatabase> databaseProvider;

  public SqlBriteBatch_Factory(Provider<BriteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqlBriteBatch get() {
    return newInstance(databaseProvider.get());
  }

  public static SqlBriteBatch_Factory create(Provider<BriteDatabase> databaseProvider) {
    return new SqlBriteBatch_Factory(databaseProvider);
  }

  public static SqlBriteBatch newInstance(BriteDatabase database) {
    return new SqlBriteBatch(database);
  }
}
