/*
 * Fills the @Inject members of a DailyPuzzleTeaser from ten providers. injectMembers draws one
 * value from each provider per call: the six members set through WhatsInTheFotoActivity's setters
 * go first, then the four set by the static methods here. Those static setters write the fields
 * directly, so they can also be called alone, and create is the static entry point that builds the
 * injector from the providers in the constructor's order.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import java.util.Locale;

import javax.inject.Provider;

public final class DailyPuzzleTeaser_MembersInjector implements MembersInjector<DailyPuzzleTeaser> {
  /**
   * The first six providers feed members set through WhatsInTheFotoActivity_MembersInjector's
   * static setters, not through setters in this class.
   */
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  /**
   * These four providers feed the teaser-specific members that this class assigns itself.
   */
  private final Provider<EventAssetLoader> eventAssetLoaderProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<Locale> localeProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public DailyPuzzleTeaser_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<SettingsPreferences> settingsProvider, Provider<Locale> localeProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
    this.eventAdapterProvider = eventAdapterProvider;
    this.settingsProvider = settingsProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on that contract; argument
   * order matches the constructor.
   */
  public static MembersInjector<DailyPuzzleTeaser> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<SettingsPreferences> settingsProvider, Provider<Locale> localeProvider) {
    return new DailyPuzzleTeaser_MembersInjector(soundProvider, trackerProvider,
        contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider,
         eventAssetLoaderProvider, eventAdapterProvider, settingsProvider, localeProvider);
  }

  @Override
  public void injectMembers(DailyPuzzleTeaser instance) {
    // Inherited members are set before the teaser's own, and each provider's get() is called once
    // per injection, so injecting the same instance twice fetches and assigns every value again.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    // From here on, the members are assigned by this class's own static setters.
    injectEventAssetLoader(instance, eventAssetLoaderProvider.get());
    injectEventAdapter(instance, eventAdapterProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectLocale(instance, localeProvider.get());
  }

  /**
   * Plain field assignment with no check, so whatever the provider returned is stored as is; being
   * static, it can be called without an injector instance.
   */
  public static void injectEventAssetLoader(DailyPuzzleTeaser instance,
      EventAssetLoader eventAssetLoader) {
    instance.eventAssetLoader = eventAssetLoader;
  }

  public static void injectEventAdapter(DailyPuzzleTeaser instance, EventAdapter eventAdapter) {
    instance.eventAdapter = eventAdapter;
  }

  public static void injectSettings(DailyPuzzleTeaser instance, SettingsPreferences settings) {
    instance.settings = settings;
  }

  /**
   * This class never reads the device locale itself; it stores the Locale the provider returns.
   */
  public static void injectLocale(DailyPuzzleTeaser instance, Locale locale) {
    instance.locale = locale;
  }
}
