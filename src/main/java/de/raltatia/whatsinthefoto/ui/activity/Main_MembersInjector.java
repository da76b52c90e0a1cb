/*
 * Fills the injectable fields of a Main activity from ten Providers captured at construction.
 * injectMembers sets three fields through WhatsInTheFotoActivity_MembersInjector's static helpers
 * and the other seven directly. It calls get() on each provider once per injection. The public
 * static inject methods each set one Main field from one provider, so a single dependency can be
 * set without running the whole injection. Between injections the only state kept is the stored
 * providers.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.notification.NotificationAlarmManager;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;

import javax.inject.Provider;

public final class Main_MembersInjector implements MembersInjector<Main> {
  /**
   * Providers are kept instead of their values, so each injectMembers call asks them again.
   * Whether that returns the same object each time depends on how each Provider is bound.
   */
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<ContentViewInjector> contentViewInjectorProvider;
  private final Provider<NotificationAlarmManager> notificationAlarmManagerProvider;
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<SettingsStorage> settingsProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;
  private final Provider<Incentiviser> incentiviserProvider;
  private final Provider<EventAdapter> eventAdapterProvider;

  /**
   * The assert checks run only when the JVM has assertions enabled. Otherwise a null provider is
   * stored and fails with a NullPointerException at its first get().
   */
  public Main_MembersInjector(Provider<SoundAdapter> soundProvider, Provider<Tracker> trackerProvider, Provider<ContentViewInjector> contentViewInjectorProvider, Provider<NotificationAlarmManager> notificationAlarmManagerProvider, Provider<WhatsInTheFoto> appProvider, Provider<DatabaseAdapter> databaseProvider, Provider<SettingsStorage> settingsProvider, Provider<FlavorConfig> flavorConfigProvider, Provider<Incentiviser> incentiviserProvider, Provider<EventAdapter> eventAdapterProvider) {  
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert contentViewInjectorProvider != null;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    assert notificationAlarmManagerProvider != null;
    this.notificationAlarmManagerProvider = notificationAlarmManagerProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert incentiviserProvider != null;
    this.incentiviserProvider = incentiviserProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
  }

  /**
   * Does the same as the constructor but is typed as the MembersInjector interface, so callers
   * need not name this class.
   */
  public static MembersInjector<Main> create(Provider<SoundAdapter> soundProvider, Provider<Tracker> trackerProvider, Provider<ContentViewInjector> contentViewInjectorProvider, Provider<NotificationAlarmManager> notificationAlarmManagerProvider, Provider<WhatsInTheFoto> appProvider, Provider<DatabaseAdapter> databaseProvider, Provider<SettingsStorage> settingsProvider, Provider<FlavorConfig> flavorConfigProvider, Provider<Incentiviser> incentiviserProvider, Provider<EventAdapter> eventAdapterProvider) {  
      return new Main_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, notificationAlarmManagerProvider, appProvider, databaseProvider, settingsProvider, flavorConfigProvider, incentiviserProvider, eventAdapterProvider);
  }

  @Override
  public void injectMembers(Main instance) {
    // Rejects a null target with a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three fields set through WhatsInTheFotoActivity_MembersInjector are set before the
    // Main-specific ones. If any provider throws, every field after it stays unset.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    instance.notificationAlarmManager = notificationAlarmManagerProvider.get();
    instance.app = appProvider.get();
    instance.database = databaseProvider.get();
    instance.settings = settingsProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.incentiviser = incentiviserProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
  }

  /**
   * Sets one field from a single provider call. Unlike injectMembers there is no explicit null
   * check, so a null instance fails with a plain NullPointerException at the field write.
   */
  public static void injectNotificationAlarmManager(Main instance, Provider<NotificationAlarmManager> notificationAlarmManagerProvider) {
    instance.notificationAlarmManager = notificationAlarmManagerProvider.get();
  }

  public static void injectApp(Main instance, Provider<WhatsInTheFoto> appProvider) {
    instance.app = appProvider.get();
  }

  public static void injectDatabase(Main instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectSettings(Main instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectFlavorConfig(Main instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectIncentiviser(Main instance, Provider<Incentiviser> incentiviserProvider) {
    instance.incentiviser = incentiviserProvider.get();
  }

  public static void injectEventAdapter(Main instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }
}
