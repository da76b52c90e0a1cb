/*
 * Builds UnlockDailyImpl through Dagger's Factory interface from three providers: a
 * DatabaseAdapter, a BriteDatabase and a Tracker. get() resolves all three and passes them to
 * newInstance, which calls the constructor in the same order the providers were given to create().
 */
package de.raltatia.whatsinthefoto.daily.replay;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class UnlockDailyImpl_Factory implements Factory<UnlockDailyImpl> {
  private final Provider<DatabaseAdapter> dbAdapterProvider;

  private final Provider<BriteDatabase> dbProvider;

  private final Provider<Tracker> trackerProvider;

  public UnlockDailyImpl_Factory(Provider<DatabaseAdapter> dbAdapterProvider,
      Provider<BriteDatabase> dbProvider, Provider<Tracker> trackerProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.dbProvider = dbProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public UnlockDailyImpl get() {
    // Providers are resolved in argument order: adapter, then database, then tracker. They are
    // resolved again on every call, so each call yields a new object.
    return newInstance(dbAdapterProvider.get(), dbProvider.get(), trackerProvider.get());
  }

  public static UnlockDailyImpl_Factory create(Provider<DatabaseAdapter> dbAdapterProvider,
      Provider<BriteDatabase> dbProvider, Provider<Tracker> trackerProvider) {
    return new UnlockDailyImpl_Factory(dbAdapterProvider, dbProvider, trackerProvider);
  }

  public static UnlockDailyImpl newInstance(DatabaseAdapter dbAdapter, BriteDatabase db,
      Tracker tracker) {
    return new UnlockDailyImpl(dbAdapter, db, tracker);
  }
}
