/*
 * Builds ReplayDailyRepositoryImpl.BackupHelper objects through Dagger's Factory interface, taking
 * a BriteDatabase from the held provider each time get() is called.
 */
package de.raltatia.whatsinthefoto.daily.replay;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReplayDailyRepositoryImpl_BackupHelper_Factory implements Factory<ReplayDailyRepositoryImpl.BackupHelper> {
  private final Provider<BriteDatabase> dbProvider;

  public ReplayDailyRepositoryImpl_BackupHelper_Factory(Provider<BriteDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ReplayDailyRepositoryImpl.BackupHelper get() {
    // The provider is asked again on every call, so each call returns a new helper. Whether
    // helpers share one database depends only on that provider.
    return newInstance(dbProvider.get());
  }

  public static ReplayDailyRepositoryImpl_BackupHelper_Factory create(Provider<BriteDatabase> dbProvider) {
    return new ReplayDailyRepositoryImpl_BackupHelper_Factory(dbProvider);
  }

  public static ReplayDailyRepositoryImpl.BackupHelper newInstance(BriteDatabase db) {
    return new ReplayDailyRepositoryImpl.BackupHelper(db);
  }
}
