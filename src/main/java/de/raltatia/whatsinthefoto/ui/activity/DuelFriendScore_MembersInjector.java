/*
 * Fills the dependency fields of a DuelFriendScore activity through Dagger's MembersInjector
 * contract. The constructor, or the static create factory, stores sixteen Provider objects without
 * resolving them. Each call to injectMembers then asks every provider for one value and writes it
 * into the activity. The six fields handled by WhatsInTheFotoActivity_MembersInjector are set
 * first, followed by the ten fields declared on DuelFriendScore, which the public static inject
 * methods below assign.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.ads.AdUnitFallbackInterstitial;
import de.raltatia.whatsinthefoto.ads.AdUnitInterstitial;
import de.raltatia.whatsinthefoto.ads.impl.MopubInit;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.buildtype.FallbackInterstitialToggle;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.FriendDuelLoader;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.AdLog;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one injector can be reused for any number of
 * DuelFriendScore instances. Each injectMembers call invokes get() again, and whether that yields
 * a new or a shared object depends on how each type is bound.
 */
public final class DuelFriendScore_MembersInjector implements MembersInjector<DuelFriendScore> {
  /**
   * Every field is final and set once in the constructor. Values are pulled from these providers
   * only inside injectMembers, so building the injector creates none of the activity's
   * dependencies.
   */
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<FriendDuelLoader> friendDuelLoaderProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<Mapper> mapperProvider;

  private final Provider<AdUnitInterstitial> adUnitInterstitialProvider;

  private final Provider<AdUnitFallbackInterstitial> adUnitFallbackInterstitialProvider;

  private final Provider<FallbackInterstitialToggle> fallbackInterstitialToggleProvider;

  private final Provider<AdLog> adLoggerProvider;

  private final Provider<MopubInit> mopubInitProvider;

  /**
   * Parameters are positional, but each has a distinct generic Provider type, so passing them in
   * the wrong order fails to compile rather than mixing up dependencies. Adding a dependency means
   * adding a field, a parameter here and in create, a line in injectMembers and a static setter.
   */
  public DuelFriendScore_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<FriendDuelLoader> friendDuelLoaderProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<Mapper> mapperProvider,
      Provider<AdUnitInterstitial> adUnitInterstitialProvider,
      Provider<AdUnitFallbackInterstitial> adUnitFallbackInterstitialProvider,
      Provider<FallbackInterstitialToggle> fallbackInterstitialToggleProvider,
      Provider<AdLog> adLoggerProvider,
      Provider<MopubInit> mopubInitProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.userStorageProvider = userStorageProvider;
    this.duelStorageProvider = duelStorageProvider;
    this.friendDuelLoaderProvider = friendDuelLoaderProvider;
    this.settingsProvider = settingsProvider;
    this.mapperProvider = mapperProvider;
    this.adUnitInterstitialProvider = adUnitInterstitialProvider;
    this.adUnitFallbackInterstitialProvider = adUnitFallbackInterstitialProvider;
    this.fallbackInterstitialToggleProvider = fallbackInterstitialToggleProvider;
    this.adLoggerProvider = adLoggerProvider;
    this.mopubInitProvider = mopubInitProvider;
  }

  /**
   * Static factory that only forwards its arguments, in the same order, to the constructor. It
   * returns the MembersInjector interface, so callers do not depend on this concrete class.
   */
  public static MembersInjector<DuelFriendScore> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider, Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<UserStorage> userStorageProvider, Provider<DuelStorage> duelStorageProvider,
      Provider<FriendDuelLoader> friendDuelLoaderProvider,
      Provider<SettingsPreferences> settingsProvider, Provider<Mapper> mapperProvider,
      Provider<AdUnitInterstitial> adUnitInterstitialProvider,
      Provider<AdUnitFallbackInterstitial> adUnitFallbackInterstitialProvider,
      Provider<FallbackInterstitialToggle> fallbackInterstitialToggleProvider,
      Provider<AdLog> adLoggerProvider, Provider<MopubInit> mopubInitProvider) {
    return new DuelFriendScore_MembersInjector(soundProvider, trackerProvider,
        contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider,
        dbProvider, userStorageProvider, duelStorageProvider, friendDuelLoaderProvider,
        settingsProvider, mapperProvider, adUnitInterstitialProvider,
        adUnitFallbackInterstitialProvider, fallbackInterstitialToggleProvider, adLoggerProvider,
        mopubInitProvider);
  }

  /**
   * Overwrites all sixteen injected fields of the given instance with whatever the providers
   * return. This method performs no null check, so a null from a provider is passed straight on to
   * the setter.
   */
  @Override
  public void injectMembers(DuelFriendScore instance) {
    // The first six fields go through WhatsInTheFotoActivity_MembersInjector's static setters.
    // DuelIntro_MembersInjector makes the same six calls, so the assignment of these shared fields
    // lives in one class.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance,
        contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance,
        playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    // From here on the fields belong to DuelFriendScore itself. Each setter is a plain field
    // assignment, so the order of these calls matters only if a provider's get() has side effects.
    // An exception thrown by any get() stops injection and leaves the later fields untouched.
    injectUserStorage(instance, userStorageProvider.get());
    injectDuelStorage(instance, duelStorageProvider.get());
    injectFriendDuelLoader(instance, friendDuelLoaderProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectMapper(instance, mapperProvider.get());
    injectAdUnitInterstitial(instance, adUnitInterstitialProvider.get());
    injectAdUnitFallbackInterstitial(instance, adUnitFallbackInterstitialProvider.get());
    injectFallbackInterstitialToggle(instance, fallbackInterstitialToggleProvider.get());
    injectAdLogger(instance, adLoggerProvider.get());
    injectMopubInit(instance, mopubInitProvider.get());
  }

  /**
   * Public static setters let other injection code assign a single field without building this
   * injector. They write the field directly, so the target field must be visible to this package
   * and cannot be private.
   */
  public static void injectUserStorage(DuelFriendScore instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectDuelStorage(DuelFriendScore instance, DuelStorage duelStorage) {
    instance.duelStorage = duelStorage;
  }

  public static void injectFriendDuelLoader(DuelFriendScore instance,
      FriendDuelLoader friendDuelLoader) {
    instance.friendDuelLoader = friendDuelLoader;
  }

  public static void injectSettings(DuelFriendScore instance, SettingsPreferences settings) {
    instance.settings = settings;
  }

  public static void injectMapper(DuelFriendScore instance, Mapper mapper) {
    instance.mapper = mapper;
  }

  public static void injectAdUnitInterstitial(DuelFriendScore instance,
      AdUnitInterstitial adUnitInterstitial) {
    instance.adUnitInterstitial = adUnitInterstitial;
  }

  public static void injectAdUnitFallbackInterstitial(DuelFriendScore instance,
      AdUnitFallbackInterstitial adUnitFallbackInterstitial) {
    instance.adUnitFallbackInterstitial = adUnitFallbackInterstitial;
  }

  public static void injectFallbackInterstitialToggle(DuelFriendScore instance,
      FallbackInterstitialToggle fallbackInterstitialToggle) {
    instance.fallbackInterstitialToggle = fallbackInterstitialToggle;
  }

  public static void injectAdLogger(DuelFriendScore instance, AdLog adLogger) {
    instance.adLogger = adLogger;
  }

  public static void injectMopubInit(DuelFriendScore instance, MopubInit mopubInit) {
    instance.mopubInit = mopubInit;
  }
}
