/*
 * Dagger members injector for Settings that keeps fourteen providers; each injectMembers call
 * resolves every provider once, in a fixed order, and stores the results in the target's fields.
 * The first six dependencies go through WhatsInTheFotoActivity_MembersInjector's static helpers
 * and the other eight through the static setters here. Those setters assign Settings fields
 * directly, so the fields must be visible to this package. The static create and the constructor
 * only store providers, so no dependency is resolved before injection.
 */
package de.raltatia.whatsinthefoto.settings;

import android.app.backup.BackupManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.AppConfig;
import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.redeemcode.RedeemCodeAnalytics;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Report;

import javax.inject.Provider;

/**
 * Holds only final provider references and no per-target state, so one injector can be reused for
 * every Settings it injects.
 */
public final class Settings_MembersInjector implements MembersInjector<Settings> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<BackupManager> backupManagerProvider;

  /**
   * Supplies the ViewModelProvider.Factory interface, so whichever implementation the component
   * binds is handed to Settings unchanged.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Report> reportProvider;

  private final Provider<RedeemCodeAnalytics> redeemCodeAnalyticsProvider;

  /**
   * Parameter order is positional and mirrored exactly by create; all fourteen provided types
   * differ, so a misordered argument fails to compile rather than wiring the wrong dependency.
   */
  public Settings_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<SettingsPreferences> settingsProvider, Provider<UserStorage> userStorageProvider,
      Provider<ApiService> apiProvider, Provider<AppConfig> appConfigProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Report> reportProvider,
      Provider<RedeemCodeAnalytics> redeemCodeAnalyticsProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.settingsProvider = settingsProvider;
    this.userStorageProvider = userStorageProvider;
    this.apiProvider = apiProvider;
    this.appConfigProvider = appConfigProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.reportProvider = reportProvider;
    this.redeemCodeAnalyticsProvider = redeemCodeAnalyticsProvider;
  }

  public static MembersInjector<Settings> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<SettingsPreferences> settingsProvider, Provider<UserStorage> userStorageProvider,
      Provider<ApiService> apiProvider, Provider<AppConfig> appConfigProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Report> reportProvider,
      Provider<RedeemCodeAnalytics> redeemCodeAnalyticsProvider) {
    return new Settings_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, settingsProvider, userStorageProvider, apiProvider, appConfigProvider, backupManagerProvider, viewModelFactoryProvider, reportProvider, redeemCodeAnalyticsProvider);
  }

  /**
   * Runs the shared helpers first, then the Settings-specific setters; each get is called at its
   * own step, so a throwing provider leaves earlier fields assigned and later ones at their
   * previous values.
   */
  @Override
  public void injectMembers(Settings instance) {
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    // From here on the setters belong to this class and touch only Settings fields; the CCPA
    // injector sets settings and backupManager the same way, through its own setters.
    injectSettings(instance, settingsProvider.get());
    // Each value is handed over exactly as its provider returns it; whether get yields a shared or
    // a new object depends on the component's bindings, not on this injector.
    injectUserStorage(instance, userStorageProvider.get());
    injectApi(instance, apiProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectBackupManager(instance, backupManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReport(instance, reportProvider.get());
    injectRedeemCodeAnalytics(instance, redeemCodeAnalyticsProvider.get());
  }

  /**
   * Each static setter is public so code that already holds a dependency can set one field alone;
   * none checks for null, so a null argument is stored as is.
   */
  public static void injectSettings(Settings instance, SettingsPreferences settings) {
    instance.settings = settings;
  }

  public static void injectUserStorage(Settings instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectApi(Settings instance, ApiService api) {
    instance.api = api;
  }

  public static void injectAppConfig(Settings instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectBackupManager(Settings instance, BackupManager backupManager) {
    instance.backupManager = backupManager;
  }

  public static void injectViewModelFactory(Settings instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectReport(Settings instance, Report report) {
    instance.report = report;
  }

  /**
   * Last in the injection order, so redeemCodeAnalytics is assigned only after every other field
   * has been set.
   */
  public static void injectRedeemCodeAnalytics(Settings instance,
      RedeemCodeAnalytics redeemCodeAnalytics) {
    instance.redeemCodeAnalytics = redeemCodeAnalytics;
  }
}
