/*
 * Supplies GiftAlarmReceiver's db field from a DatabaseAdapter provider. injectMembers throws
 * NullPointerException for a null receiver and calls the provider on every injection; injectDb
 * assigns the field for one instance directly, without that check.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class GiftAlarmReceiver_MembersInjector implements MembersInjector<GiftAlarmReceiver> {
  private final Provider<DatabaseAdapter> dbProvider;

  public GiftAlarmReceiver_MembersInjector(Provider<DatabaseAdapter> dbProvider) {  
    // The assert takes effect only when assertions are enabled at runtime.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<GiftAlarmReceiver> create(Provider<DatabaseAdapter> dbProvider) {  
      return new GiftAlarmReceiver_MembersInjector(dbProvider);
  }

  @Override
  public void injectMembers(GiftAlarmReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.db = dbProvider.get();
  }

  public static void injectDb(GiftAlarmReceiver instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }
}
