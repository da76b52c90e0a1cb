/*
 * Supplies NotificationAlarmScheduler objects to the injector from four providers: a Context,
 * settings preferences, an event adapter and duel storage. create captures the providers, and get
 * resolves them and constructs a scheduler. newInstance builds a scheduler directly from objects
 * the caller already has.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Provider;

public final class NotificationAlarmScheduler_Factory implements Factory<NotificationAlarmScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsPreferences> settingsPreferencesProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  public NotificationAlarmScheduler_Factory(Provider<Context> contextProvider,
      Provider<SettingsPreferences> settingsPreferencesProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<DuelStorage> duelStorageProvider) {
    this.contextProvider = contextProvider;
    this.settingsPreferencesProvider = settingsPreferencesProvider;
    this.eventAdapterProvider = eventAdapterProvider;
    this.duelStorageProvider = duelStorageProvider;
  }

  @Override
  public NotificationAlarmScheduler get() {
    return new NotificationAlarmScheduler(
        contextProvider.get(),
        settingsPreferencesProvider.get(),
        eventAdapterProvider.get(),
        duelStorageProvider.get());
  }

  /**
   * Only keeps the providers; none is queried until get runs.
   */
  public static NotificationAlarmScheduler_Factory create(
      Provider<Context> contextProvider,
      Provider<SettingsPreferences> settingsPreferencesProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<DuelStorage> duelStorageProvider) {
    return new NotificationAlarmScheduler_Factory(
        contextProvider,
        settingsPreferencesProvider,
        eventAdapterProvider,
        duelStorageProvider);
  }

  /** Proxies {@link NotificationAlarmScheduler#NotificationAlarmScheduler(Context, SettingsPreferences, EventAdapter, DuelStorage)}. */
  public static NotificationAlarmScheduler newInstance(
      Context context,
      SettingsPreferences settings,
      EventAdapter eventAdapter,
      DuelStorage duelStorage) {
    // Bypasses the providers, so the caller chooses which Context the scheduler uses to reach the
    // alarm service and build its alarm sets.
    return new NotificationAlarmScheduler(context, settings, eventAdapter, duelStorage);
  }
}
