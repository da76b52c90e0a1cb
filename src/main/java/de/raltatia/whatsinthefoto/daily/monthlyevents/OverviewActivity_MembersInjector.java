/*
 * Fills an OverviewActivity from sixteen providers. The first six values (sound adapter, tracker,
 * content view injector, friend game controller, ad module and database) are written through
 * WhatsInTheFotoActivity_MembersInjector into fields the activity inherits. Only after those are
 * the activity's own eleven fields set through the static methods below. The DatabaseAdapter
 * provider serves two fields, so one injectMembers call makes seventeen get calls. Every call to
 * injectMembers resolves each provider again.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.daily.DailyPuzzleProvider;
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyAnalytics;
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyConditions;
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyPuzzleDatabase;
import de.raltatia.whatsinthefoto.daily.replay.UnlockDaily;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import java.util.Locale;

import javax.inject.Provider;

public final class OverviewActivity_MembersInjector implements MembersInjector<OverviewActivity> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController>
      playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  /**
   * Feeds two fields, the inherited db field and the activity's own database field, through two
   * separate get calls.
   */
  private final Provider<DatabaseAdapter> databaseAndDbProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<BonusDailyPuzzleDatabase> bonusDailyDbProvider;

  /**
   * Like the others, this provider is resolved on every injectMembers call, so each activity
   * instance receives whatever the binding returns at its own injection time.
   */
  private final Provider<DailyAvailabilityModel> dailyAvailabilityModelProvider;

  private final Provider<UnlockDaily> unlockDailyProvider;

  private final Provider<EventAssetLoader> eventAssetLoaderProvider;

  private final Provider<BonusDailyAnalytics> analyticsBonusDailyProvider;

  private final Provider<BonusDailyConditions> bonusDailyConditionsProvider;

  private final Provider<DailyPuzzleProvider> dailyPuzzleProvider;

  /**
   * Typed only as String, so the compiler cannot tell it apart from any other String provider;
   * passing the wrong one to the constructor or create would still compile and would fill
   * crossPlatformShop with the wrong value.
   */
  private final Provider<String> crossPlatformShopProvider;

  /**
   * Stores the providers without resolving any of them, so building the injector creates none of
   * the activity's dependencies.
   */
  public OverviewActivity_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> databaseAndDbProvider,
      Provider<Locale> localeProvider, Provider<EventAdapter> eventAdapterProvider,
      Provider<BonusDailyPuzzleDatabase> bonusDailyDbProvider,
      Provider<DailyAvailabilityModel> dailyAvailabilityModelProvider,
      Provider<UnlockDaily> unlockDailyProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<BonusDailyAnalytics> analyticsBonusDailyProvider,
      Provider<BonusDailyConditions> bonusDailyConditionsProvider,
      Provider<DailyPuzzleProvider> dailyPuzzleProvider,
      Provider<String> crossPlatformShopProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.databaseAndDbProvider = databaseAndDbProvider;
    this.localeProvider = localeProvider;
    this.eventAdapterProvider = eventAdapterProvider;
    this.bonusDailyDbProvider = bonusDailyDbProvider;
    this.dailyAvailabilityModelProvider = dailyAvailabilityModelProvider;
    this.unlockDailyProvider = unlockDailyProvider;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
    this.analyticsBonusDailyProvider = analyticsBonusDailyProvider;
    this.bonusDailyConditionsProvider = bonusDailyConditionsProvider;
    this.dailyPuzzleProvider = dailyPuzzleProvider;
    this.crossPlatformShopProvider = crossPlatformShopProvider;
  }

  /**
   * Does the same as the constructor but returns the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<OverviewActivity> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> databaseAndDbProvider,
      Provider<Locale> localeProvider, Provider<EventAdapter> eventAdapterProvider,
      Provider<BonusDailyPuzzleDatabase> bonusDailyDbProvider,
      Provider<DailyAvailabilityModel> dailyAvailabilityModelProvider,
      Provider<UnlockDaily> unlockDailyProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<BonusDailyAnalytics> analyticsBonusDailyProvider,
      Provider<BonusDailyConditions> bonusDailyConditionsProvider,
      Provider<DailyPuzzleProvider> dailyPuzzleProvider,
      Provider<String> crossPlatformShopProvider) {
    return new OverviewActivity_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, databaseAndDbProvider, localeProvider, eventAdapterProvider, bonusDailyDbProvider, dailyAvailabilityModelProvider, unlockDailyProvider, eventAssetLoaderProvider, analyticsBonusDailyProvider, bonusDailyConditionsProvider, dailyPuzzleProvider, crossPlatformShopProvider);
  }

  /**
   * Inherited fields are set before the activity's own. An exception from any get() stops the
   * sequence, so fields assigned in earlier steps stay set and the later ones stay untouched.
   */
  @Override
  public void injectMembers(OverviewActivity instance) {
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    // This is the first get on databaseAndDbProvider, and injectDatabase calls it again. As a
    // result, db and database hold the same object only when the binding returns the same instance
    // on both calls.
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, databaseAndDbProvider.get());
    // From here on the fields belong to OverviewActivity itself and are written directly by the
    // static methods of this class.
    injectLocale(instance, localeProvider.get());
    injectDatabase(instance, databaseAndDbProvider.get());
    injectEventAdapter(instance, eventAdapterProvider.get());
    injectBonusDailyDb(instance, bonusDailyDbProvider.get());
    injectDailyAvailabilityModel(instance, dailyAvailabilityModelProvider.get());
    injectUnlockDaily(instance, unlockDailyProvider.get());
    injectEventAssetLoader(instance, eventAssetLoaderProvider.get());
    injectAnalyticsBonusDaily(instance, analyticsBonusDailyProvider.get());
    injectBonusDailyConditions(instance, bonusDailyConditionsProvider.get());
    injectDailyPuzzleProvider(instance, dailyPuzzleProvider.get());
    injectCrossPlatformShop(instance, crossPlatformShopProvider.get());
  }

  /**
   * Each static setter assigns one field with no checks, so the value passed in, null included,
   * replaces whatever the field held; the setters can also be used one at a time to set a single
   * dependency.
   */
  public static void injectLocale(OverviewActivity instance, Locale locale) {
    instance.locale = locale;
  }

  public static void injectDatabase(OverviewActivity instance, DatabaseAdapter database) {
    instance.database = database;
  }

  public static void injectEventAdapter(OverviewActivity instance, EventAdapter eventAdapter) {
    instance.eventAdapter = eventAdapter;
  }

  public static void injectBonusDailyDb(OverviewActivity instance,
      BonusDailyPuzzleDatabase bonusDailyDb) {
    instance.bonusDailyDb = bonusDailyDb;
  }

  public static void injectDailyAvailabilityModel(OverviewActivity instance,
      DailyAvailabilityModel dailyAvailabilityModel) {
    instance.dailyAvailabilityModel = dailyAvailabilityModel;
  }

  public static void injectUnlockDaily(OverviewActivity instance, UnlockDaily unlockDaily) {
    instance.unlockDaily = unlockDaily;
  }

  public static void injectEventAssetLoader(OverviewActivity instance,
      EventAssetLoader eventAssetLoader) {
    instance.eventAssetLoader = eventAssetLoader;
  }

  public static void injectAnalyticsBonusDaily(OverviewActivity instance,
      BonusDailyAnalytics analyticsBonusDaily) {
    instance.analyticsBonusDaily = analyticsBonusDaily;
  }

  public static void injectBonusDailyConditions(OverviewActivity instance,
      BonusDailyConditions bonusDailyConditions) {
    instance.bonusDailyConditions = bonusDailyConditions;
  }

  public static void injectDailyPuzzleProvider(OverviewActivity instance,
      DailyPuzzleProvider dailyPuzzleProvider) {
    instance.dailyPuzzleProvider = dailyPuzzleProvider;
  }

  public static void injectCrossPlatformShop(OverviewActivity instance, String crossPlatformShop) {
    instance.crossPlatformShop = crossPlatformShop;
  }
}
