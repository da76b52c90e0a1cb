/*
 * Supplies ReplayDailyRepositoryImpl through Dagger's Factory interface and hands the provider's
 * BriteDatabase to its constructor.
 */
package de.raltatia.whatsinthefoto.daily.replay;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReplayDailyRepositoryImpl_Factory implements Factory<ReplayDailyRepositoryImpl> {
  private final Provider<BriteDatabase> dbProvider;

  public ReplayDailyRepositoryImpl_Factory(Provider<BriteDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ReplayDailyRepositoryImpl get() {
    // Each call creates a new repository. The factory keeps no instance, so any reuse has to come
    // from the provider or from the code calling get().
    return newInstance(dbProvider.get());
  }

  public static ReplayDailyRepositoryImpl_Factory create(Provider<BriteDatabase> dbProvider) {
    return new ReplayDailyRepositoryImpl_Factory(dbProvider);
  }

  public static ReplayDailyRepositoryImpl newInstance(BriteDatabase db) {
    return new ReplayDailyRepositoryImpl(db);
  }
}
