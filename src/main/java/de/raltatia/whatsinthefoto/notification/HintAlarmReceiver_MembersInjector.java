/*
 * Fills the database and settings fields of a HintAlarmReceiver from two providers. The providers
 * are captured once, through create or the constructor, and injectMembers then asks each provider
 * for a value on every call. Whether receivers share one database or settings object therefore
 * depends on how the providers are scoped. The static injectDatabase and injectSettings each set
 * one field and do not check the instance for null.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class HintAlarmReceiver_MembersInjector implements MembersInjector<HintAlarmReceiver> {
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<SettingsStorage> settingsProvider;

  /**
   * These asserts only run when JVM assertions are enabled. Otherwise a null provider only shows
   * up as a NullPointerException when injection happens.
   */
  public HintAlarmReceiver_MembersInjector(Provider<DatabaseAdapter> databaseProvider, Provider<SettingsStorage> settingsProvider) {  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<HintAlarmReceiver> create(Provider<DatabaseAdapter> databaseProvider, Provider<SettingsStorage> settingsProvider) {  
    return new HintAlarmReceiver_MembersInjector(databaseProvider, settingsProvider);
  }

  @Override
  public void injectMembers(HintAlarmReceiver instance) {  
    // This check fails with a clear message instead of a bare NullPointerException on the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.database = databaseProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static void injectDatabase(HintAlarmReceiver instance, Provider<DatabaseAdapter> databaseProvider) {  
    instance.database = databaseProvider.get();
  }

  public static void injectSettings(HintAlarmReceiver instance, Provider<SettingsStorage> settingsProvider) {  
    instance.settings = settingsProvider.get();
  }
}
