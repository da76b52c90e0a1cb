/*
 * Supplies EventStartAlarmReceiver's eventAdapter and databaseAdapter fields from providers given
 * at construction. injectMembers throws NullPointerException for a null receiver and otherwise
 * assigns both fields, eventAdapter first, calling each provider once. The static
 * injectEventAdapter and injectDatabaseAdapter each set one field on a given instance without the
 * null check.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class EventStartAlarmReceiver_MembersInjector implements MembersInjector<EventStartAlarmReceiver> {
  /**
   * Held as providers rather than values, so every injection calls get() again.
   */
  private final Provider<EventAdapter> eventAdapterProvider;
  private final Provider<DatabaseAdapter> databaseAdapterProvider;

  public EventStartAlarmReceiver_MembersInjector(Provider<EventAdapter> eventAdapterProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider) {  
    // The asserts take effect only when assertions are enabled at runtime; without them a null
    // provider is stored and first noticed at get().
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert databaseAdapterProvider != null;
    this.databaseAdapterProvider = databaseAdapterProvider;
  }

  public static MembersInjector<EventStartAlarmReceiver> create(Provider<EventAdapter> eventAdapterProvider, Provider<DatabaseAdapter> databaseAdapterProvider) {  
      return new EventStartAlarmReceiver_MembersInjector(eventAdapterProvider, databaseAdapterProvider);
  }

  @Override
  public void injectMembers(EventStartAlarmReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventAdapter = eventAdapterProvider.get();
    instance.databaseAdapter = databaseAdapterProvider.get();
  }

  public static void injectEventAdapter(EventStartAlarmReceiver instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectDatabaseAdapter(EventStartAlarmReceiver instance, Provider<DatabaseAdapter> databaseAdapterProvider) {
    instance.databaseAdapter = databaseAdapterProvider.get();
  }
}
