/*
 * Builds a PoolPuzzleOrder around a SQLBrite BriteDatabase for Dagger. get pulls the database from
 * its provider on each call and passes it to newInstance, which constructs a new order object.
 */
package de.raltatia.whatsinthefoto.core;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoolPuzzleOrder_Factory implements Factory<PoolPuzzleOrder> {
  private final Provider<BriteDatabase> dbProvider;

  public PoolPuzzleOrder_Factory(Provider<BriteDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PoolPuzzleOrder get() {
    return newInstance(dbProvider.get());
  }

  public static PoolPuzzleOrder_Factory create(Provider<BriteDatabase> dbProvider) {
    return new PoolPuzzleOrder_Factory(dbProvider);
  }

  public static PoolPuzzleOrder newInstance(BriteDatabase db) {
    return new PoolPuzzleOrder(db);
  }
}
