/*
 * Builds NotificationAlarmManager instances from three providers: the application, settings
 * storage and the event adapter. Each get() asks every provider for a value and constructs a new
 * manager. The factory keeps no instance of its own, so any sharing comes from the scope that
 * wraps it.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class NotificationAlarmManager_Factory implements Factory<NotificationAlarmManager> {
  private final Provider<WhatsInTheFoto> cProvider;
  private final Provider<SettingsStorage> sProvider;
  private final Provider<EventAdapter> eventAdapterProvider;

  public NotificationAlarmManager_Factory(Provider<WhatsInTheFoto> cProvider, Provider<SettingsStorage> sProvider, Provider<EventAdapter> eventAdapterProvider) {  
    assert cProvider != null;
    this.cProvider = cProvider;
    assert sProvider != null;
    this.sProvider = sProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
  }

  @Override
  public NotificationAlarmManager get() {  
    // The argument order must match the manager's constructor: application, then settings, then
    // events.
    return new NotificationAlarmManager(cProvider.get(), sProvider.get(), eventAdapterProvider.get());
  }

  public static Factory<NotificationAlarmManager> create(Provider<WhatsInTheFoto> cProvider, Provider<SettingsStorage> sProvider, Provider<EventAdapter> eventAdapterProvider) {  
    return new NotificationAlarmManager_Factory(cProvider, sProvider, eventAdapterProvider);
  }
}
