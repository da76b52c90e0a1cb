/*
 * Fills the dependency fields of a DuelOutcome activity. Construction, directly or through create,
 * only keeps eleven providers. Later, injectMembers calls get() on each provider and passes the
 * six base-activity values to WhatsInTheFotoActivity_MembersInjector. It then writes the outcome
 * screen's own five fields through the static methods below. Those methods assign package-visible
 * fields of DuelOutcome, so making one of those fields private or renaming it breaks this class.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import java.util.Locale;

import javax.inject.Provider;

public final class DuelOutcome_MembersInjector implements MembersInjector<DuelOutcome> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  /**
   * The name says Store while the type is FinishedDuelStorage; the provider, the injector method
   * and the activity field all use finishedDuelStore, so they must change together.
   */
  private final Provider<FinishedDuelStorage> finishedDuelStoreProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<SettingsPreferences> settingsPreferencesProvider;

  private final Provider<Locale> localeProvider;

  /**
   * No provider is called here, so a missing or failing dependency shows up only in injectMembers,
   * not when the injector is built.
   */
  public DuelOutcome_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<FinishedDuelStorage> finishedDuelStoreProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<SettingsPreferences> settingsPreferencesProvider,
      Provider<Locale> localeProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.duelStorageProvider = duelStorageProvider;
    this.finishedDuelStoreProvider = finishedDuelStoreProvider;
    this.userStorageProvider = userStorageProvider;
    this.settingsPreferencesProvider = settingsPreferencesProvider;
    this.localeProvider = localeProvider;
  }

  public static MembersInjector<DuelOutcome> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<FinishedDuelStorage> finishedDuelStoreProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<SettingsPreferences> settingsPreferencesProvider, Provider<Locale> localeProvider) {
    return new DuelOutcome_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, duelStorageProvider, finishedDuelStoreProvider, userStorageProvider, settingsPreferencesProvider, localeProvider);
  }

  /**
   * Resolves each dependency at call time, in this order: the six inherited values, then duel
   * storage, the finished-duel store, user storage, settings and locale. If one get() throws, only
   * the fields earlier in that order are set.
   */
  @Override
  public void injectMembers(DuelOutcome instance) {
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    injectDuelStorage(instance, duelStorageProvider.get());
    injectFinishedDuelStore(instance, finishedDuelStoreProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectSettingsPreferences(instance, settingsPreferencesProvider.get());
    injectLocale(instance, localeProvider.get());
  }

  /**
   * Plain field write without checks: a null duelStorage is stored as null, and a null instance
   * throws NullPointerException.
   */
  public static void injectDuelStorage(DuelOutcome instance, DuelStorage duelStorage) {
    instance.duelStorage = duelStorage;
  }

  /**
   * Used by injectMembers and callable directly to put a different FinishedDuelStorage into an
   * outcome screen.
   */
  public static void injectFinishedDuelStore(DuelOutcome instance,
      FinishedDuelStorage finishedDuelStore) {
    instance.finishedDuelStore = finishedDuelStore;
  }

  public static void injectUserStorage(DuelOutcome instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectSettingsPreferences(DuelOutcome instance,
      SettingsPreferences settingsPreferences) {
    instance.settingsPreferences = settingsPreferences;
  }

  /**
   * The locale is captured at injection time; later changes to what the provider would return do
   * not reach this activity until it is injected again.
   */
  public static void injectLocale(DuelOutcome instance, Locale locale) {
    instance.locale = locale;
  }
}
