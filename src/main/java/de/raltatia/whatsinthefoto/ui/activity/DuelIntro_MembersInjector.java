/*
 * Fills the dependency fields of a DuelIntro activity in the same way
 * DuelFriendScore_MembersInjector fills the score screen. Eighteen providers are stored
 * unresolved, and injectMembers pulls one value from each and writes it into the activity: first
 * the six fields set through WhatsInTheFotoActivity_MembersInjector, then the twelve fields of
 * DuelIntro. Besides the ad, storage and settings dependencies, this screen also receives a
 * DuelLoader, a UserReporter, a WifiAwareAndroidPoolDownload and a java.util.Locale.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.ads.AdUnitFallbackInterstitial;
import de.raltatia.whatsinthefoto.ads.AdUnitInterstitial;
import de.raltatia.whatsinthefoto.ads.impl.MopubInit;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.buildtype.FallbackInterstitialToggle;
import de.raltatia.whatsinthefoto.dressing.WifiAwareAndroidPoolDownload;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.UserReporter;
import de.raltatia.whatsinthefoto.model.loader.DuelLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.AdLog;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Keeps only the eighteen providers, so one instance can inject any number of DuelIntro
 * activities. Every injectMembers call invokes get() on each provider again.
 */
public final class DuelIntro_MembersInjector implements MembersInjector<DuelIntro> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<DuelLoader> duelLoaderProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<UserReporter> userReporterProvider;

  private final Provider<AdUnitInterstitial> adUnitInterstitialProvider;

  private final Provider<AdUnitFallbackInterstitial> adUnitFallbackInterstitialProvider;

  private final Provider<FallbackInterstitialToggle> fallbackInterstitialToggleProvider;

  private final Provider<AdLog> adLogProvider;

  private final Provider<MopubInit> mopubInitProvider;

  private final Provider<WifiAwareAndroidPoolDownload> poolDownloadProvider;

  /**
   * The Locale arrives by injection rather than being read by the activity. DuelIntro therefore
   * sees whatever the graph binds for java.util.Locale at the moment injectMembers runs, and the
   * field is not refreshed afterwards unless injection runs again.
   */
  private final Provider<Locale> localeProvider;

  /**
   * Eighteen positional parameters with pairwise distinct Provider types, so a misordered argument
   * is a compile error. A new dependency needs a field, a parameter here and in create, a line in
   * injectMembers and a static setter.
   */
  public DuelIntro_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<UserStorage> userStorageProvider, Provider<DuelLoader> duelLoaderProvider,
      Provider<SettingsPreferences> settingsProvider, Provider<DuelStorage> duelStorageProvider,
      Provider<UserReporter> userReporterProvider,
      Provider<AdUnitInterstitial> adUnitInterstitialProvider,
      Provider<AdUnitFallbackInterstitial> adUnitFallbackInterstitialProvider,
      Provider<FallbackInterstitialToggle> fallbackInterstitialToggleProvider,
      Provider<AdLog> adLogProvider, Provider<MopubInit> mopubInitProvider,
      Provider<WifiAwareAndroidPoolDownload> poolDownloadProvider, Provider<Locale> localeProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.userStorageProvider = userStorageProvider;
    this.duelLoaderProvider = duelLoaderProvider;
    this.settingsProvider = settingsProvider;
    this.duelStorageProvider = duelStorageProvider;
    this.userReporterProvider = userReporterProvider;
    this.adUnitInterstitialProvider = adUnitInterstitialProvider;
    this.adUnitFallbackInterstitialProvider = adUnitFallbackInterstitialProvider;
    this.fallbackInterstitialToggleProvider = fallbackInterstitialToggleProvider;
    this.adLogProvider = adLogProvider;
    this.mopubInitProvider = mopubInitProvider;
    this.poolDownloadProvider = poolDownloadProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Factory entry point that adds nothing to the constructor. It lets callers obtain the injector
   * through the MembersInjector<DuelIntro> interface.
   */
  public static MembersInjector<DuelIntro> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<UserStorage> userStorageProvider, Provider<DuelLoader> duelLoaderProvider,
      Provider<SettingsPreferences> settingsProvider, Provider<DuelStorage> duelStorageProvider,
      Provider<UserReporter> userReporterProvider,
      Provider<AdUnitInterstitial> adUnitInterstitialProvider,
      Provider<AdUnitFallbackInterstitial> adUnitFallbackInterstitialProvider,
      Provider<FallbackInterstitialToggle> fallbackInterstitialToggleProvider,
      Provider<AdLog> adLogProvider, Provider<MopubInit> mopubInitProvider,
      Provider<WifiAwareAndroidPoolDownload> poolDownloadProvider,
      Provider<Locale> localeProvider) {
    // This single-line argument list must keep the constructor's parameter order exactly, from
    // soundProvider through localeProvider.
    return new DuelIntro_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, userStorageProvider, duelLoaderProvider, settingsProvider, duelStorageProvider, userReporterProvider, adUnitInterstitialProvider, adUnitFallbackInterstitialProvider, fallbackInterstitialToggleProvider, adLogProvider, mopubInitProvider, poolDownloadProvider, localeProvider);
  }

  /**
   * Assigns all eighteen fields on each call, replacing any earlier values. Injecting the same
   * activity twice leaves it holding the second set of provider results, and no value is checked
   * for null here.
   */
  @Override
  public void injectMembers(DuelIntro instance) {
    // These are the same six WhatsInTheFotoActivity_MembersInjector setters used for the score
    // screen. A change to those shared dependencies therefore reaches both activities through that
    // one class.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    // DuelIntro's own fields follow. Settings and duelStorage are set in a different order than on
    // the score screen, which makes no difference because each setter only assigns one field.
    injectUserStorage(instance, userStorageProvider.get());
    injectDuelLoader(instance, duelLoaderProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectDuelStorage(instance, duelStorageProvider.get());
    injectUserReporter(instance, userReporterProvider.get());
    injectAdUnitInterstitial(instance, adUnitInterstitialProvider.get());
    injectAdUnitFallbackInterstitial(instance, adUnitFallbackInterstitialProvider.get());
    injectFallbackInterstitialToggle(instance, fallbackInterstitialToggleProvider.get());
    injectAdLog(instance, adLogProvider.get());
    injectMopubInit(instance, mopubInitProvider.get());
    // Pool download and locale come last. As with every other step, an exception inside a
    // provider's get() aborts injection and leaves the fields after it at their previous values,
    // which are null on a first injection.
    injectPoolDownload(instance, poolDownloadProvider.get());
    injectLocale(instance, localeProvider.get());
  }

  /**
   * Static setters write straight into DuelIntro's fields, which therefore cannot be private. Each
   * setter can be called on its own to set one dependency without building the injector.
   */
  public static void injectUserStorage(DuelIntro instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectDuelLoader(DuelIntro instance, DuelLoader duelLoader) {
    instance.duelLoader = duelLoader;
  }

  public static void injectSettings(DuelIntro instance, SettingsPreferences settings) {
    instance.settings = settings;
  }

  public static void injectDuelStorage(DuelIntro instance, DuelStorage duelStorage) {
    instance.duelStorage = duelStorage;
  }

  public static void injectUserReporter(DuelIntro instance, UserReporter userReporter) {
    instance.userReporter = userReporter;
  }

  public static void injectAdUnitInterstitial(DuelIntro instance,
      AdUnitInterstitial adUnitInterstitial) {
    instance.adUnitInterstitial = adUnitInterstitial;
  }

  public static void injectAdUnitFallbackInterstitial(DuelIntro instance,
      AdUnitFallbackInterstitial adUnitFallbackInterstitial) {
    instance.adUnitFallbackInterstitial = adUnitFallbackInterstitial;
  }

  public static void injectFallbackInterstitialToggle(DuelIntro instance,
      FallbackInterstitialToggle fallbackInterstitialToggle) {
    instance.fallbackInterstitialToggle = fallbackInterstitialToggle;
  }

  public static void injectAdLog(DuelIntro instance, AdLog adLog) {
    instance.adLog = adLog;
  }

  public static void injectMopubInit(DuelIntro instance, MopubInit mopubInit) {
    instance.mopubInit = mopubInit;
  }

  public static void injectPoolDownload(DuelIntro instance, WifiAwareAndroidPoolDownload poolDownload) {
    instance.poolDownload = poolDownload;
  }

  /**
   * Stores the Locale object exactly as given, with no copy or normalisation here.
   */
  public static void injectLocale(DuelIntro instance, Locale locale) {
    instance.locale = locale;
  }
}
