/*
 * Supplies AppUpdateAlarmReceiver's db field from a DatabaseAdapter provider when the application
 * component injects the receiver. injectMembers throws NullPointerException for a null receiver
 * and calls the provider on every injection, while injectDb assigns the field for one given
 * instance without that check.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class AppUpdateAlarmReceiver_MembersInjector implements MembersInjector<AppUpdateAlarmReceiver> {
  private final Provider<DatabaseAdapter> dbProvider;

  public AppUpdateAlarmReceiver_MembersInjector(Provider<DatabaseAdapter> dbProvider) {  
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<AppUpdateAlarmReceiver> create(Provider<DatabaseAdapter> dbProvider) {  
      return new AppUpdateAlarmReceiver_MembersInjector(dbProvider);
  }

  @Override
  public void injectMembers(AppUpdateAlarmReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.db = dbProvider.get();
  }

  public static void injectDb(AppUpdateAlarmReceiver instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }
}
