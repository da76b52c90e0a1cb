/*
 * Fills a QuizSingle instance with its dependencies, drawn from javax.inject Provider objects. The
 * constructor, or the static create factory, keeps twenty-three providers in final fields.
 * injectMembers then calls get on each provider and writes the result into the instance. Fields
 * set through the WhatsInTheFotoActivity_MembersInjector and Quiz_MembersInjector static helpers
 * are filled first, then QuizSingle's own fields through the static setters at the bottom of this
 * class. Nothing but the providers is held, so one injector can fill any number of instances.
 */
package de.raltatia.whatsinthefoto.core;

import android.app.backup.BackupManager;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.AppConfig;
import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall;
import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoLifecycleController;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.buildtype.TutorialModeCondition;
import de.raltatia.whatsinthefoto.buildtype.WithSuccessCondition;
import de.raltatia.whatsinthefoto.di.ViewModelRepository;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Quiz_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.JokerControllerFactory;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import java.util.Locale;

import javax.inject.Provider;

public final class QuizSingle_MembersInjector implements MembersInjector<QuizSingle> {
  /**
   * Each provider is stored once and queried on every injectMembers call; nothing here caches the
   * objects they return.
   */
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  /**
   * Feeds two fields, the db set through the activity helper and the database set through the quiz
   * helper. It is asked twice per injection, so whether both fields get one object depends on how
   * the provider is bound.
   */
  private final Provider<DatabaseAdapter> databaseAndDbProvider;

  /**
   * Three providers share the String type: this one, the share-button test value and the shop
   * value. Only their constructor position tells them apart, so swapping those arguments still
   * compiles but swaps the injected strings.
   */
  private final Provider<String> languageProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<PuzzleImageLoader> imageLoaderProvider;

  private final Provider<WithSuccessCondition> withSuccessProvider;

  private final Provider<ViewModelRepository> viewModelRepositoryProvider;

  private final Provider<RewardedVideoLifecycleController> rewardedVideoLifecycleControllerProvider;

  private final Provider<EventAssetLoader> eventAssetLoaderProvider;

  private final Provider<CorePuzzleDatabase> corePuzzleDbProvider;

  private final Provider<TutorialModeCondition> tutorialModeConditionProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<ShareChannelConfig> shareChannelConfigProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<JokerControllerFactory> jokerControllerFactoryProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<String> abTestShareButtonsProvider;

  private final Provider<AdjoeOfferwall> adjoeOfferwallProvider;

  private final Provider<String> crossPlatformShopProvider;

  /**
   * Only stores references and checks no argument. A null provider fails with a
   * NullPointerException when injectMembers calls get on it, not here.
   */
  public QuizSingle_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> databaseAndDbProvider,
      Provider<String> languageProvider, Provider<SettingsPreferences> settingsProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<WithSuccessCondition> withSuccessProvider,
      Provider<ViewModelRepository> viewModelRepositoryProvider,
      Provider<RewardedVideoLifecycleController> rewardedVideoLifecycleControllerProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<CorePuzzleDatabase> corePuzzleDbProvider,
      Provider<TutorialModeCondition> tutorialModeConditionProvider,
      Provider<AppConfig> appConfigProvider, Provider<ShareChannelConfig> shareChannelConfigProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<JokerControllerFactory> jokerControllerFactoryProvider,
      Provider<Locale> localeProvider, Provider<String> abTestShareButtonsProvider,
      Provider<AdjoeOfferwall> adjoeOfferwallProvider,
      Provider<String> crossPlatformShopProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.databaseAndDbProvider = databaseAndDbProvider;
    this.languageProvider = languageProvider;
    this.settingsProvider = settingsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.withSuccessProvider = withSuccessProvider;
    this.viewModelRepositoryProvider = viewModelRepositoryProvider;
    this.rewardedVideoLifecycleControllerProvider = rewardedVideoLifecycleControllerProvider;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
    this.corePuzzleDbProvider = corePuzzleDbProvider;
    this.tutorialModeConditionProvider = tutorialModeConditionProvider;
    this.appConfigProvider = appConfigProvider;
    this.shareChannelConfigProvider = shareChannelConfigProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.jokerControllerFactoryProvider = jokerControllerFactoryProvider;
    this.localeProvider = localeProvider;
    this.abTestShareButtonsProvider = abTestShareButtonsProvider;
    this.adjoeOfferwallProvider = adjoeOfferwallProvider;
    this.crossPlatformShopProvider = crossPlatformShopProvider;
  }

  /**
   * Passes its arguments to the constructor in the same order and returns the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<QuizSingle> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> databaseAndDbProvider,
      Provider<String> languageProvider, Provider<SettingsPreferences> settingsProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<WithSuccessCondition> withSuccessProvider,
      Provider<ViewModelRepository> viewModelRepositoryProvider,
      Provider<RewardedVideoLifecycleController> rewardedVideoLifecycleControllerProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<CorePuzzleDatabase> corePuzzleDbProvider,
      Provider<TutorialModeCondition> tutorialModeConditionProvider,
      Provider<AppConfig> appConfigProvider, Provider<ShareChannelConfig> shareChannelConfigProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<JokerControllerFactory> jokerControllerFactoryProvider,
      Provider<Locale> localeProvider, Provider<String> abTestShareButtonsProvider,
      Provider<AdjoeOfferwall> adjoeOfferwallProvider,
      Provider<String> crossPlatformShopProvider) {
    return new QuizSingle_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, databaseAndDbProvider, languageProvider, settingsProvider, imageLoaderProvider, withSuccessProvider, viewModelRepositoryProvider, rewardedVideoLifecycleControllerProvider, eventAssetLoaderProvider, corePuzzleDbProvider, tutorialModeConditionProvider, appConfigProvider, shareChannelConfigProvider, backupManagerProvider, jokerControllerFactoryProvider, localeProvider, abTestShareButtonsProvider, adjoeOfferwallProvider, crossPlatformShopProvider);
  }

  @Override
  public void injectMembers(QuizSingle instance) {
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, databaseAndDbProvider.get());
    Quiz_MembersInjector.injectLanguage(instance, languageProvider.get());
    // Second get on the same provider used for injectDb just above.
    Quiz_MembersInjector.injectDatabase(instance, databaseAndDbProvider.get());
    Quiz_MembersInjector.injectSettings(instance, settingsProvider.get());
    Quiz_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    Quiz_MembersInjector.injectWithSuccess(instance, withSuccessProvider.get());
    Quiz_MembersInjector.injectViewModelRepository(instance, viewModelRepositoryProvider.get());
    Quiz_MembersInjector.injectRewardedVideoLifecycleController(instance, rewardedVideoLifecycleControllerProvider.get());
    // From here on, the assignments go through this class's own static setters rather than the
    // shared helpers.
    injectEventAssetLoader(instance, eventAssetLoaderProvider.get());
    injectCorePuzzleDb(instance, corePuzzleDbProvider.get());
    injectTutorialModeCondition(instance, tutorialModeConditionProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectShareChannelConfig(instance, shareChannelConfigProvider.get());
    injectBackupManager(instance, backupManagerProvider.get());
    injectJokerControllerFactory(instance, jokerControllerFactoryProvider.get());
    // This Locale and the language String set earlier come from separate providers, so nothing in
    // this class keeps them consistent.
    injectLocale(instance, localeProvider.get());
    injectAbTestShareButtons(instance, abTestShareButtonsProvider.get());
    injectAdjoeOfferwall(instance, adjoeOfferwallProvider.get());
    injectCrossPlatformShop(instance, crossPlatformShopProvider.get());
  }

  /**
   * Plain field assignment with no null check. The field must be visible from this package, which
   * QuizSingle shares. The method is public static, like the helpers called above, so another
   * injector can reuse it.
   */
  public static void injectEventAssetLoader(QuizSingle instance, EventAssetLoader eventAssetLoader) {
    instance.eventAssetLoader = eventAssetLoader;
  }

  /**
   * corePuzzleDb is a CorePuzzleDatabase, a different type from the DatabaseAdapter fields set
   * through the helpers, and comes from its own provider.
   */
  public static void injectCorePuzzleDb(QuizSingle instance, CorePuzzleDatabase corePuzzleDb) {
    instance.corePuzzleDb = corePuzzleDb;
  }

  public static void injectTutorialModeCondition(QuizSingle instance,
      TutorialModeCondition tutorialModeCondition) {
    instance.tutorialModeCondition = tutorialModeCondition;
  }

  public static void injectAppConfig(QuizSingle instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectShareChannelConfig(QuizSingle instance,
      ShareChannelConfig shareChannelConfig) {
    instance.shareChannelConfig = shareChannelConfig;
  }

  /**
   * The BackupManager is taken from its provider like every other dependency; this class never
   * builds one itself.
   */
  public static void injectBackupManager(QuizSingle instance, BackupManager backupManager) {
    instance.backupManager = backupManager;
  }

  public static void injectJokerControllerFactory(QuizSingle instance,
      JokerControllerFactory jokerControllerFactory) {
    instance.jokerControllerFactory = jokerControllerFactory;
  }

  public static void injectLocale(QuizSingle instance, Locale locale) {
    instance.locale = locale;
  }

  /**
   * Stores the String exactly as the provider gave it; no parsing or checking of the test value
   * happens here.
   */
  public static void injectAbTestShareButtons(QuizSingle instance, String abTestShareButtons) {
    instance.abTestShareButtons = abTestShareButtons;
  }

  public static void injectAdjoeOfferwall(QuizSingle instance, AdjoeOfferwall adjoeOfferwall) {
    instance.adjoeOfferwall = adjoeOfferwall;
  }

  /**
   * Last setter. Like the others, it overwrites whatever the field already held, so calling
   * injectMembers again replaces every injected field.
   */
  public static void injectCrossPlatformShop(QuizSingle instance, String crossPlatformShop) {
    instance.crossPlatformShop = crossPlatformShop;
  }
}
