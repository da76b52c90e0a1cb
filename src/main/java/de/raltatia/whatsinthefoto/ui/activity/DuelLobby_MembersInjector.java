/*
 * Fills the dependency fields of a DuelLobby activity under Dagger's MembersInjector contract. The
 * constructor, or the static create factory, only keeps fifteen providers, and nothing is resolved
 * until injectMembers runs. At that point it calls get() on each provider and writes each result
 * into the activity. The six values the lobby shares with its base activity go through
 * WhatsInTheFotoActivity_MembersInjector first. The lobby's own nine fields are then set by the
 * static methods below, which assign package-visible fields directly and can also be called on
 * their own.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.app.backup.BackupManager;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.dressing.WifiAwareAndroidPoolDownload;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.DuelEntrance;
import de.raltatia.whatsinthefoto.model.loader.LobbyLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; the fields are final, so an injector always draws from
 * the providers it was built with.
 */
public final class DuelLobby_MembersInjector implements MembersInjector<DuelLobby> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<FriendGameStorage> friendGameStorageProvider;

  private final Provider<DuelEntrance> duelEntranceProvider;

  private final Provider<LobbyLoader> lobbyLoaderProvider;

  private final Provider<WifiAwareAndroidPoolDownload> poolDownloadProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<SettingsPreferences> settingsPreferencesProvider;

  private final Provider<Locale> localeProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector has no side
   * effects. A null provider is not rejected here; it fails with a NullPointerException once
   * injectMembers calls get() on it.
   */
  public DuelLobby_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<FriendGameStorage> friendGameStorageProvider,
      Provider<DuelEntrance> duelEntranceProvider,
      Provider<LobbyLoader> lobbyLoaderProvider,
      Provider<WifiAwareAndroidPoolDownload> poolDownloadProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<SettingsPreferences> settingsPreferencesProvider,
      Provider<Locale> localeProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.userStorageProvider = userStorageProvider;
    this.duelStorageProvider = duelStorageProvider;
    this.friendGameStorageProvider = friendGameStorageProvider;
    this.duelEntranceProvider = duelEntranceProvider;
    this.lobbyLoaderProvider = lobbyLoaderProvider;
    this.poolDownloadProvider = poolDownloadProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.settingsPreferencesProvider = settingsPreferencesProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. Every parameter has its own
   * Provider type, so passing two of them in swapped order fails to compile instead of sending a
   * dependency to the wrong field.
   */
  public static MembersInjector<DuelLobby> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<UserStorage> userStorageProvider, Provider<DuelStorage> duelStorageProvider,
      Provider<FriendGameStorage> friendGameStorageProvider,
      Provider<DuelEntrance> duelEntranceProvider, Provider<LobbyLoader> lobbyLoaderProvider,
      Provider<WifiAwareAndroidPoolDownload> poolDownloadProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<SettingsPreferences> settingsPreferencesProvider, Provider<Locale> localeProvider) {
    return new DuelLobby_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, userStorageProvider, duelStorageProvider, friendGameStorageProvider, duelEntranceProvider, lobbyLoaderProvider, poolDownloadProvider, backupManagerProvider, settingsPreferencesProvider, localeProvider);
  }

  /**
   * Asks each provider again on every call, so injecting the same activity twice may hand it new
   * objects, depending on how the providers are scoped. Each result is written at once, so if a
   * get() throws, the fields before it stay set and the later ones keep their old values.
   */
  @Override
  public void injectMembers(DuelLobby instance) {
    // The inherited fields are filled before the lobby's own ones; this order only shows when a
    // provider throws partway through.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectDuelStorage(instance, duelStorageProvider.get());
    injectFriendGameStorage(instance, friendGameStorageProvider.get());
    injectDuelEntrance(instance, duelEntranceProvider.get());
    injectLobbyLoader(instance, lobbyLoaderProvider.get());
    injectPoolDownload(instance, poolDownloadProvider.get());
    injectBackupManager(instance, backupManagerProvider.get());
    injectSettingsPreferences(instance, settingsPreferencesProvider.get());
    injectLocale(instance, localeProvider.get());
  }

  /**
   * Writes the field with no check, so a null userStorage is stored as null, and a null instance
   * throws NullPointerException; the static injectors below all work the same way.
   */
  public static void injectUserStorage(DuelLobby instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectDuelStorage(DuelLobby instance, DuelStorage duelStorage) {
    instance.duelStorage = duelStorage;
  }

  public static void injectFriendGameStorage(DuelLobby instance,
      FriendGameStorage friendGameStorage) {
    instance.friendGameStorage = friendGameStorage;
  }

  public static void injectDuelEntrance(DuelLobby instance, DuelEntrance duelEntrance) {
    instance.duelEntrance = duelEntrance;
  }

  public static void injectLobbyLoader(DuelLobby instance, LobbyLoader lobbyLoader) {
    instance.lobbyLoader = lobbyLoader;
  }

  /**
   * The field is named poolDownload while its type is WifiAwareAndroidPoolDownload; the activity
   * field must keep this exact name for the assignment to compile.
   */
  public static void injectPoolDownload(DuelLobby instance, WifiAwareAndroidPoolDownload poolDownload) {
    instance.poolDownload = poolDownload;
  }

  public static void injectBackupManager(DuelLobby instance, BackupManager backupManager) {
    instance.backupManager = backupManager;
  }

  public static void injectSettingsPreferences(DuelLobby instance,
      SettingsPreferences settingsPreferences) {
    instance.settingsPreferences = settingsPreferences;
  }

  /**
   * The Locale is read once, when injectMembers runs; if the provider would return a different one
   * later, this field keeps the old value until the next injection.
   */
  public static void injectLocale(DuelLobby instance, Locale locale) {
    instance.locale = locale;
  }
}
