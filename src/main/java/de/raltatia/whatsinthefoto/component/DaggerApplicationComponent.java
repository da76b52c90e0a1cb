/*
 * Assembles the app's dependency graph and fills the dependency fields of screens, views, dialogs,
 * controllers, receivers and services. A Builder collects eight modules, and build defaults any
 * that are missing. The constructor then runs initialize once, turning those modules into Provider
 * and MembersInjector fields. Providers wrapped in DoubleCheck keep one instance for the
 * component's lifetime, so every injected object shares the same database chain, settings, sound,
 * tracker, incentiviser and event objects. After construction, each inject overload only hands its
 * target to the matching prepared injector.
 */
package de.raltatia.whatsinthefoto.component;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.AppUpdateReceiver;
import de.raltatia.whatsinthefoto.AppUpdateReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.ApplicationModule;
import de.raltatia.whatsinthefoto.ApplicationModule_ProvideApplicationContextFactory;
import de.raltatia.whatsinthefoto.ApplicationModule_ProvideApplicationFactory;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.WhatsInTheFoto_MembersInjector;
import de.raltatia.whatsinthefoto.ads.AdBannerComponent;
import de.raltatia.whatsinthefoto.ads.AdBannerComponent_MembersInjector;
import de.raltatia.whatsinthefoto.billing.BillingContext;
import de.raltatia.whatsinthefoto.billing.BillingContext_MembersInjector;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.billing.SkuRegistry;
import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.concurrency.BonusPuzzleImporterService;
import de.raltatia.whatsinthefoto.concurrency.BonusPuzzleImporterService_MembersInjector;
import de.raltatia.whatsinthefoto.content.ContentModule;
import de.raltatia.whatsinthefoto.content.ContentModule_ProvidePackageInfoFactory;
import de.raltatia.whatsinthefoto.content.LocalVersionInfo;
import de.raltatia.whatsinthefoto.cps.CpsAdapter;
import de.raltatia.whatsinthefoto.cps.CpsAdapter_MembersInjector;
import de.raltatia.whatsinthefoto.debug.GeneralDebugTabController;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle_BonusQuizActionHandler_MembersInjector;
import de.raltatia.whatsinthefoto.flavor.FlavorModule;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideAdjustConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideAvailableBillingProductsFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideFacebookConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideFlavorConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideFyberConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideLetterConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideShareChannelConfigFactory;
import de.raltatia.whatsinthefoto.flavor.FlavorModuleBase_ProvideSkuRegistryFactory;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable_MembersInjector;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.incentivising.IncentivisingModule;
import de.raltatia.whatsinthefoto.incentivising.IncentivisingModule_ProvideIncentiviserFactory;
import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.media.SoundAdapter_Factory;
import de.raltatia.whatsinthefoto.notification.AppUpdateAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.AppUpdateAlarmReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.BonusPuzzleAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.BonusPuzzleAlarmReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.EventStartAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.EventStartAlarmReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.GiftAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.GiftAlarmReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.HintAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.HintAlarmReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.notification.NotificationAlarmManager;
import de.raltatia.whatsinthefoto.notification.NotificationAlarmManager_Factory;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.remote.RemoteModule;
import de.raltatia.whatsinthefoto.remote.RemoteModule_ProvideEventAssetLoaderFactory;
import de.raltatia.whatsinthefoto.remote.RemoteModule_ProvideRemoteVersionInfoLoaderFactory;
import de.raltatia.whatsinthefoto.remote.RemoteVersionInfoLoader;
import de.raltatia.whatsinthefoto.sharing.ShareController;
import de.raltatia.whatsinthefoto.sharing.ShareController_MembersInjector;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel_TrackingRunnable_MembersInjector;
import de.raltatia.whatsinthefoto.storage.AbstractStorageModule_ProvideBriteDatabaseFactory;
import de.raltatia.whatsinthefoto.storage.AbstractStorageModule_ProvideEventLoaderFactory;
import de.raltatia.whatsinthefoto.storage.AbstractStorageModule_ProvideSQLiteOpenHelperFactory;
import de.raltatia.whatsinthefoto.storage.AbstractStorageModule_ProvideSqlBriteFactory;
import de.raltatia.whatsinthefoto.storage.StorageModule;
import de.raltatia.whatsinthefoto.storage.config.KeyConfig;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter_Factory;
import de.raltatia.whatsinthefoto.storage.database.ChallengeImporter;
import de.raltatia.whatsinthefoto.storage.database.ChallengeImporter_Factory;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter_Factory;
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper;
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper_Factory;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter_Factory;
import de.raltatia.whatsinthefoto.storage.database.EventImporter;
import de.raltatia.whatsinthefoto.storage.database.EventImporter_Factory;
import de.raltatia.whatsinthefoto.storage.database.KeyPermutationGenerator;
import de.raltatia.whatsinthefoto.storage.database.KeyPermutationGenerator_Factory;
import de.raltatia.whatsinthefoto.storage.database.PuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.PuzzleImporter_Factory;
import de.raltatia.whatsinthefoto.storage.database.StorageMigrationAdapter;
import de.raltatia.whatsinthefoto.storage.database.StorageMigrationAdapter_Factory;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage_Factory;
import de.raltatia.whatsinthefoto.tracking.InstallReceiverDelegate;
import de.raltatia.whatsinthefoto.tracking.InstallReferrerReceiver;
import de.raltatia.whatsinthefoto.tracking.InstallReferrerReceiver_MembersInjector;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.tracking.TrackingModule;
import de.raltatia.whatsinthefoto.tracking.TrackingModule_ProvideInstallReceiverDelegateFactory;
import de.raltatia.whatsinthefoto.tracking.TrackingModule_ProvideTrackerFactory;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;
import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.TutorialModeCondition;
import de.raltatia.whatsinthefoto.ui.WidgetModule;
import de.raltatia.whatsinthefoto.ui.WidgetModule_ProvideTutorialModeConditionFactory;
import de.raltatia.whatsinthefoto.ui.WidgetModule_ProvideWrapperFactory;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTeaser;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTeaser_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTutorialCongratulation;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTutorialCongratulation_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Imprint;
import de.raltatia.whatsinthefoto.ui.activity.Imprint_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.Main_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.activity.Quiz_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Settings;
import de.raltatia.whatsinthefoto.ui.activity.Settings_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Shop;
import de.raltatia.whatsinthefoto.ui.activity.Shop_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.Splash;
import de.raltatia.whatsinthefoto.ui.activity.Splash_MembersInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.animator.EventProgressAnimationFactory;
import de.raltatia.whatsinthefoto.ui.animator.EventProgressAnimationFactory_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.CurrentChallengeHintController;
import de.raltatia.whatsinthefoto.ui.controller.CurrentChallengeHintController_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.JokerController;
import de.raltatia.whatsinthefoto.ui.controller.JokerController_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.SolutionInputController;
import de.raltatia.whatsinthefoto.ui.controller.SolutionInputController_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.ChallengeOverview;
import de.raltatia.whatsinthefoto.ui.fragment.ChallengeOverview_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.DarkAlertFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DarkAlertFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.EventBriefingDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.EventBriefingDialogFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.EventOverview;
import de.raltatia.whatsinthefoto.ui.fragment.EventOverview_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.EventStartFragment;
import de.raltatia.whatsinthefoto.ui.fragment.EventStartFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.FinalSuccessFragment;
import de.raltatia.whatsinthefoto.ui.fragment.FinalSuccessFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.LightAlertFragment;
import de.raltatia.whatsinthefoto.ui.fragment.LightAlertFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.MigrationBriefingFragment;
import de.raltatia.whatsinthefoto.ui.fragment.MigrationBriefingFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.NextEventDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.NextEventDialogFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.ShopFragment;
import de.raltatia.whatsinthefoto.ui.fragment.ShopFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.StickerAlbumDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.StickerAlbumDialogFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog_MembersInjector;
import de.raltatia.whatsinthefoto.ui.fragment.VersionDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.VersionDialogFragment_MembersInjector;
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel_MembersInjector;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.ChallengeProgressView;
import de.raltatia.whatsinthefoto.ui.widget.ChallengeProgressView_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCell;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCell_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.PhotoGridView;
import de.raltatia.whatsinthefoto.ui.widget.PhotoGridView_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.QuizToolbar;
import de.raltatia.whatsinthefoto.ui.widget.QuizToolbar_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView_MembersInjector;
import de.raltatia.whatsinthefoto.ui.widget.TutorialLayer;
import de.raltatia.whatsinthefoto.ui.widget.TutorialLayer_MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the provider and injector fields set in initialize. Each component
 * instance therefore owns its own cached objects: two components built separately would each open
 * their own BriteDatabase and hold their own DatabaseAdapter, SettingsStorage and SoundAdapter.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Cached; paired with the cached SQLiteOpenHelper provider to build the single BriteDatabase.
   */
  private Provider<SqlBrite> provideSqlBriteProvider;

  /**
   * Not cached, so the module is asked on each request. Only the event importer consumes it.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Cached tracker, built from the application plus the Adjust and Facebook configs. Most
   * activity, controller and receiver injectors take it.
   */
  private Provider<Tracker> provideTrackerProvider;

  /**
   * Not cached; built from the tracker and the flavor config. Only BriefingController injection
   * reads it.
   */
  private Provider<RemoteVersionInfoLoader> provideRemoteVersionInfoLoaderProvider;

  /**
   * Not cached; combines the shared Incentiviser with the Fyber config. Only BillingContext
   * injection receives it.
   */
  private Provider<AvailableBillingProducts<Product>> provideAvailableBillingProductsProvider;

  private Provider<ShareChannelConfig> provideShareChannelConfigProvider;

  /**
   * Cached, so Main, Quiz, Shop and the billing products all see the same Incentiviser.
   */
  private Provider<Incentiviser> provideIncentiviserProvider;

  /**
   * The flavor's KeyConfig. It reaches code only through KeyPermutationGenerator.
   */
  private Provider<KeyConfig> provideLetterConfigProvider;

  private Provider<TutorialModeCondition> provideTutorialModeConditionProvider;

  /**
   * Not cached, so each request builds a new generator from the key config and the tutorial
   * condition.
   */
  private Provider<KeyPermutationGenerator> keyPermutationGeneratorProvider;

  /**
   * Cached application object: the root input for the database helper, settings, sound, tracker,
   * widgets and importers.
   */
  private Provider<WhatsInTheFoto> provideApplicationProvider;

  /**
   * Not cached, but it is read only through the cached SQLiteOpenHelper provider, so in practice
   * it is reached once.
   */
  private Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  private Provider<SQLiteOpenHelper> provideSQLiteOpenHelperProvider;

  /**
   * Cached BriteDatabase. DatabaseAdapter is its only consumer here.
   */
  private Provider<BriteDatabase> provideBriteDatabaseProvider;

  /**
   * Cached DatabaseAdapter, the most widely shared dependency. Event adapter, importers,
   * incentiviser, migration and most injectors take this same instance.
   */
  private Provider<DatabaseAdapter> databaseAdapterProvider;

  /**
   * Cached SettingsStorage, shared by the app object, screens, controllers, the incentiviser and
   * the alarm manager.
   */
  private Provider<SettingsStorage> settingsStorageProvider;

  private Provider<FlavorConfig> provideFlavorConfigProvider;

  private Provider<SkuRegistry> provideSkuRegistryProvider;

  /**
   * Fills the application object with the database adapter, settings, flavor config and SKU
   * registry.
   */
  private MembersInjector<WhatsInTheFoto> whatsInTheFotoMembersInjector;

  private Provider<AdjustConfig> provideAdjustConfigProvider;

  private Provider<FacebookConfig> provideFacebookConfigProvider;

  /**
   * Not cached. Every activity injector receives it as its third provider.
   */
  private Provider<ContentViewInjector> provideWrapperProvider;

  private MembersInjector<WhatsInTheFotoActivity> whatsInTheFotoActivityMembersInjector;

  private MembersInjector<LightAlertFragment> lightAlertFragmentMembersInjector;

  private MembersInjector<DarkAlertFragment> darkAlertFragmentMembersInjector;

  /**
   * Cached asset loader built from the application and the flavor config. Sound, event screens and
   * reward views share it.
   */
  private Provider<EventAssetLoader> provideEventAssetLoaderProvider;

  /**
   * Cached and built on top of the shared DatabaseAdapter.
   */
  private Provider<EventAdapter> eventAdapterProvider;

  private MembersInjector<EventOverviewCell> eventOverviewCellMembersInjector;

  private MembersInjector<TutorialLayer> tutorialLayerMembersInjector;

  private MembersInjector<ShopFragment> shopFragmentMembersInjector;

  private MembersInjector<FinalSuccessFragment> finalSuccessFragmentMembersInjector;

  private MembersInjector<VersionDialogFragment> versionDialogFragmentMembersInjector;

  private MembersInjector<ChallengeOverview> challengeOverviewMembersInjector;

  /**
   * Not cached, and only Splash injection uses it. The same holds for the challenge importer
   * below.
   */
  private Provider<PuzzleImporter> puzzleImporterProvider;

  private Provider<ChallengeImporter> challengeImporterProvider;

  /**
   * Cached; only Splash injection receives it.
   */
  private Provider<StorageMigrationAdapter> storageMigrationAdapterProvider;

  private MembersInjector<Splash> splashMembersInjector;

  /**
   * Not cached. Main and AppUpdateReceiver injection each ask for it.
   */
  private Provider<NotificationAlarmManager> notificationAlarmManagerProvider;

  private Provider<FyberConfig> provideFyberConfigProvider;

  private MembersInjector<Main> mainMembersInjector;

  private MembersInjector<Quiz> quizMembersInjector;

  private MembersInjector<Shop> shopMembersInjector;

  private MembersInjector<Imprint> imprintMembersInjector;

  private MembersInjector<BonusPuzzleTutorialCongratulation> bonusPuzzleTutorialCongratulationMembersInjector;

  private MembersInjector<BonusPuzzleTeaser> bonusPuzzleTeaserMembersInjector;

  private MembersInjector<Settings> settingsMembersInjector;

  private MembersInjector<ShareController> shareControllerMembersInjector;

  private MembersInjector<EventProgressAnimationFactory> eventProgressAnimationFactoryMembersInjector;

  private MembersInjector<CurrentChallengeHintController> currentChallengeHintControllerMembersInjector;

  private MembersInjector<JokerController> jokerControllerMembersInjector;

  private MembersInjector<SuccessDialog> successDialogMembersInjector;

  private MembersInjector<MigrationBriefingFragment> migrationBriefingFragmentMembersInjector;

  private MembersInjector<DownloadFragment> downloadFragmentMembersInjector;

  private MembersInjector<PhotoGridView> photoGridViewMembersInjector;

  private MembersInjector<ChallengeProgressView> challengeProgressViewMembersInjector;

  private MembersInjector<KeyboardView> keyboardViewMembersInjector;

  private MembersInjector<SolutionView> solutionViewMembersInjector;

  private MembersInjector<AppUpdateReceiver> appUpdateReceiverMembersInjector;

  /**
   * Not cached. EventStartFragment, BonusPuzzleAlarmReceiver and BonusPuzzleImporterService
   * injection share this provider.
   */
  private Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider;

  private MembersInjector<EventStartFragment> eventStartFragmentMembersInjector;

  private MembersInjector<EventOverview> eventOverviewMembersInjector;

  private MembersInjector<EventBriefingDialogFragment> eventBriefingDialogFragmentMembersInjector;

  private MembersInjector<NextEventDialogFragment> nextEventDialogFragmentMembersInjector;

  private MembersInjector<StickerAlbumDialogFragment> stickerAlbumDialogFragmentMembersInjector;

  private MembersInjector<PuzzleRewardView> puzzleRewardViewMembersInjector;

  private MembersInjector<QuizToolbar> quizToolbarMembersInjector;

  /**
   * Not cached; only BriefingController injection takes it, alongside the remote version info
   * loader.
   */
  private Provider<LocalVersionInfo> providePackageInfoProvider;

  private MembersInjector<BriefingController> briefingControllerMembersInjector;

  private MembersInjector<BillingContext> billingContextMembersInjector;

  private MembersInjector<SolutionInputController> solutionInputControllerMembersInjector;

  private MembersInjector<InterstitialController> interstitialControllerMembersInjector;

  /**
   * Cached SoundAdapter, the dependency almost every screen, dialog and widget injector shares.
   */
  private Provider<SoundAdapter> soundAdapterProvider;

  private MembersInjector<CpsAdapter> cpsAdapterMembersInjector;

  private MembersInjector<BonusPuzzleAlarmReceiver> bonusPuzzleAlarmReceiverMembersInjector;

  private MembersInjector<AdBannerComponent> adBannerComponentMembersInjector;

  private MembersInjector<AppUpdateAlarmReceiver> appUpdateAlarmReceiverMembersInjector;

  private MembersInjector<GiftAlarmReceiver> giftAlarmReceiverMembersInjector;

  private MembersInjector<HintAlarmReceiver> hintAlarmReceiverMembersInjector;

  private MembersInjector<CoinsCountModel> coinsCountModelMembersInjector;

  private MembersInjector<LevelCountModel> levelCountModelMembersInjector;

  private MembersInjector<ChallengeRewardDrawable> challengeRewardDrawableMembersInjector;

  private MembersInjector<ShareChannel.TrackingRunnable> trackingRunnableMembersInjector;

  /**
   * Not cached; built from the Adjust and Fyber configs for the install referrer receiver.
   */
  private Provider<InstallReceiverDelegate> provideInstallReceiverDelegateProvider;

  private MembersInjector<InstallReferrerReceiver> installReferrerReceiverMembersInjector;

  private MembersInjector<EventStartAlarmReceiver> eventStartAlarmReceiverMembersInjector;

  /**
   * Cached loader built from the flavor config. Only the event importer reads it.
   */
  private Provider<EventImporter.EventLoader> provideEventLoaderProvider;

  /**
   * Not cached; each request builds an importer with a no-op members injector.
   */
  private Provider<EventImporter> eventImporterProvider;

  private MembersInjector<BonusPuzzleImporterService> bonusPuzzleImporterServiceMembersInjector;

  private MembersInjector<BonusPuzzle.BonusQuizActionHandler> bonusQuizActionHandlerMembersInjector;

  /**
   * Private, so components come only from Builder.build, which ensures every module field is
   * non-null before initialize reads it.
   */
  private DaggerApplicationComponent(Builder builder) {  
    // Only checked when assertions are enabled. build always passes its own Builder, so the value
    // is non-null on that path.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty Builder. Any module left unset is defaulted in build.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Shortcut for a component whose eight modules are all default-constructed, the same as
   * builder().build() with no setters called.
   */
  public static ApplicationComponent create() {  
    return builder().build();
  }

  /**
   * Fields are assigned in dependency order. Each factory keeps the Provider values passed to it
   * at creation, so using a field before its assignment would capture null and fail only later, on
   * the first get. Providers passed through DoubleCheck.provider return the instance from their
   * first get on every later call. The rest ask their factory or module again on each request.
   */
  private void initialize(final Builder builder) {
    // SqlBrite and the application come first because the database chain below and most later
    // providers are built from them.
    this.provideSqlBriteProvider = DoubleCheck.provider(AbstractStorageModule_ProvideSqlBriteFactory.create(builder.storageModule));
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
    // The no-op members injector means a created DatabaseOpenHelper gets only its constructor
    // argument, the application, and no field injection afterwards.
    this.databaseOpenHelperProvider = DatabaseOpenHelper_Factory.create(
        MembersInjectors.<DatabaseOpenHelper>noOp(), provideApplicationProvider);
    // Caching here turns the uncached DatabaseOpenHelper factory into one shared SQLiteOpenHelper.
    this.provideSQLiteOpenHelperProvider = DoubleCheck.provider(AbstractStorageModule_ProvideSQLiteOpenHelperFactory.create(builder.storageModule, databaseOpenHelperProvider));
    // Both inputs are cached and assigned above, so this builds one BriteDatabase from the single
    // SqlBrite and the single open helper.
    this.provideBriteDatabaseProvider = DoubleCheck.provider(AbstractStorageModule_ProvideBriteDatabaseFactory.create(builder.storageModule, provideSqlBriteProvider, provideSQLiteOpenHelperProvider));
    this.provideLetterConfigProvider = FlavorModuleBase_ProvideLetterConfigFactory.create(builder.flavorModule);
    this.provideTutorialModeConditionProvider = WidgetModule_ProvideTutorialModeConditionFactory.create(builder.widgetModule, provideApplicationProvider);
    // Takes the key config and the tutorial condition. Both are uncached, so each new generator
    // asks the modules again.
    this.keyPermutationGeneratorProvider = KeyPermutationGenerator_Factory.create(provideLetterConfigProvider, provideTutorialModeConditionProvider);
    // Needs the BriteDatabase and the key generator assigned first. It is cached, so every later
    // consumer receives this one adapter.
    this.databaseAdapterProvider = DoubleCheck.provider(DatabaseAdapter_Factory.create(provideBriteDatabaseProvider, keyPermutationGeneratorProvider));
    this.settingsStorageProvider = DoubleCheck.provider(SettingsStorage_Factory.create(provideApplicationProvider));
    this.provideFlavorConfigProvider = FlavorModuleBase_ProvideFlavorConfigFactory.create(builder.flavorModule);
    this.provideSkuRegistryProvider = FlavorModuleBase_ProvideSkuRegistryFactory.create(builder.flavorModule);
    // The application's injector needs the database adapter and settings from above plus two
    // flavor providers assigned just before it.
    this.whatsInTheFotoMembersInjector = WhatsInTheFoto_MembersInjector.create(databaseAdapterProvider, settingsStorageProvider, provideFlavorConfigProvider, provideSkuRegistryProvider);
    this.provideEventAssetLoaderProvider = DoubleCheck.provider(RemoteModule_ProvideEventAssetLoaderFactory.create(builder.remoteModule, provideApplicationProvider, provideFlavorConfigProvider));
    this.eventAdapterProvider = DoubleCheck.provider(EventAdapter_Factory.create(databaseAdapterProvider));
    // SoundAdapter depends on the event asset loader and the event adapter, so both cached
    // providers are assigned on the two lines above it.
    this.soundAdapterProvider = DoubleCheck.provider(SoundAdapter_Factory.create(provideApplicationProvider, settingsStorageProvider, provideEventAssetLoaderProvider, eventAdapterProvider));
    this.provideAdjustConfigProvider = FlavorModuleBase_ProvideAdjustConfigFactory.create(builder.flavorModule);
    this.provideFacebookConfigProvider = FlavorModuleBase_ProvideFacebookConfigFactory.create(builder.flavorModule);
    // The Adjust and Facebook configs come from the flavor module. The tracker is cached and is
    // later passed to the migration adapter, importers and most controllers.
    this.provideTrackerProvider = DoubleCheck.provider(TrackingModule_ProvideTrackerFactory.create(builder.trackingModule, provideApplicationProvider, provideAdjustConfigProvider, provideFacebookConfigProvider));
    this.provideWrapperProvider = WidgetModule_ProvideWrapperFactory.create(builder.widgetModule, provideApplicationProvider);
    // Base activity wiring: sound, tracker and content wrapper. The Splash, Main, Quiz, Shop,
    // Imprint, bonus-puzzle and Settings injectors below begin with these same three providers and
    // then add their own.
    this.whatsInTheFotoActivityMembersInjector = WhatsInTheFotoActivity_MembersInjector.create(soundAdapterProvider, provideTrackerProvider, provideWrapperProvider);
    this.lightAlertFragmentMembersInjector = LightAlertFragment_MembersInjector.create(soundAdapterProvider);
    this.darkAlertFragmentMembersInjector = DarkAlertFragment_MembersInjector.create(soundAdapterProvider);
    this.eventOverviewCellMembersInjector = EventOverviewCell_MembersInjector.create(provideEventAssetLoaderProvider);
    this.tutorialLayerMembersInjector = TutorialLayer_MembersInjector.create(soundAdapterProvider);
    // Shop and version dialogs add SettingsStorage to the shared sound dependency.
    // ChallengeOverview instead adds the database adapter.
    this.shopFragmentMembersInjector = ShopFragment_MembersInjector.create(soundAdapterProvider, settingsStorageProvider);
    this.finalSuccessFragmentMembersInjector = FinalSuccessFragment_MembersInjector.create(soundAdapterProvider, provideTrackerProvider, provideFlavorConfigProvider);
    this.versionDialogFragmentMembersInjector = VersionDialogFragment_MembersInjector.create(soundAdapterProvider, settingsStorageProvider);
    this.challengeOverviewMembersInjector = ChallengeOverview_MembersInjector.create(soundAdapterProvider, databaseAdapterProvider);
    // The importers use no-op members injectors and are uncached. Each request gets a new importer
    // bound to the shared application and DatabaseAdapter.
    this.puzzleImporterProvider = PuzzleImporter_Factory.create(MembersInjectors.<PuzzleImporter>noOp(), provideApplicationProvider, databaseAdapterProvider);
    this.challengeImporterProvider = ChallengeImporter_Factory.create(MembersInjectors.<ChallengeImporter>noOp(), provideApplicationProvider, databaseAdapterProvider);
    // Cached, and it needs the tracker, which is why provideTrackerProvider is assigned earlier in
    // this method.
    this.storageMigrationAdapterProvider = DoubleCheck.provider(StorageMigrationAdapter_Factory.create(provideApplicationProvider, databaseAdapterProvider, provideTrackerProvider));
    // Splash takes nine providers. It is the only target given the two importers and the storage
    // migration adapter.
    this.splashMembersInjector = Splash_MembersInjector.create(soundAdapterProvider, provideTrackerProvider, provideWrapperProvider, provideFlavorConfigProvider, databaseAdapterProvider, puzzleImporterProvider, challengeImporterProvider, storageMigrationAdapterProvider, settingsStorageProvider);
    // Uncached alarm manager built from the application, settings and the shared event adapter.
    this.notificationAlarmManagerProvider = NotificationAlarmManager_Factory.create(provideApplicationProvider, settingsStorageProvider, eventAdapterProvider);
    this.provideFyberConfigProvider = FlavorModuleBase_ProvideFyberConfigFactory.create(builder.flavorModule);
    // Assigned only after the Fyber config on the previous line, because the incentiviser's
    // factory keeps that provider.
    this.provideIncentiviserProvider = DoubleCheck.provider(IncentivisingModule_ProvideIncentiviserFactory.create(builder.incentivisingModule, provideFyberConfigProvider, databaseAdapterProvider, settingsStorageProvider));
    // Main takes ten providers, the most of any injector here. It is the only injection target
    // handed the application object itself.
    this.mainMembersInjector = Main_MembersInjector.create(soundAdapterProvider, provideTrackerProvider, provideWrapperProvider, notificationAlarmManagerProvider, provideApplicationProvider, databaseAdapterProvider, settingsStorageProvider, provideFlavorConfigProvider, provideIncentiviserProvider, eventAdapterProvider);
    // Quiz is the only activity given the tutorial condition; SolutionInputController is the other
    // target that receives it.
    this.quizMembersInjector = Quiz_MembersInjector.create(soundAdapterProvider, provideTrackerProvider, provideWrapperProvider, databaseAdapterProvider, eventAdapterProvider, provideIncentiviserProvider, settingsStorageProvider, provideTutorialModeConditionProvider);
    this.shopMembersInjector = Shop_MembersInjector.create(soundAdapterProvider, provideTrackerProvider, provideWrapperProvider, provideIncentiviserProvider);
    this.imprintMembersInjector = Imprint_MembersInjector.create(soundAdapterProvider, provideTrackerProvider, provideWrapperProvider, settingsStorageProvider, databaseAdapterProvider);
    this.bonusPuzzleTutorialCongratulationMembersInjector = BonusPuzzleTutorialCongratulation_MembersInjector.create(soundAdapterProvider, provideTrackerProvider, provideWrapperProvider, eventAdapterProvider);
    this.bonusPuzzleTeaserMembersInjector = BonusPuzzleTeaser_MembersInjector.create(soundAdapterProvider, provideTrackerProvider, provideWrapperProvider, provideEventAssetLoaderProvider, eventAdapterProvider);
    this.settingsMembersInjector = Settings_MembersInjector.create(soundAdapterProvider, provideTrackerProvider, provideWrapperProvider, settingsStorageProvider);
    // Not cached. It is shared by the ShareController and SolutionInputController injectors.
    this.provideShareChannelConfigProvider = FlavorModuleBase_ProvideShareChannelConfigFactory.create(builder.flavorModule);
    this.shareControllerMembersInjector = ShareController_MembersInjector.create(soundAdapterProvider, provideShareChannelConfigProvider, provideTrackerProvider);
    this.eventProgressAnimationFactoryMembersInjector = EventProgressAnimationFactory_MembersInjector.create(soundAdapterProvider, provideEventAssetLoaderProvider);
    this.currentChallengeHintControllerMembersInjector = CurrentChallengeHintController_MembersInjector.create(soundAdapterProvider);
    // JokerController combines sound, database adapter, settings and tracker.
    this.jokerControllerMembersInjector = JokerController_MembersInjector.create(soundAdapterProvider, databaseAdapterProvider, settingsStorageProvider, provideTrackerProvider);
    // SuccessDialog reads both the database and event adapters plus the asset loader and flavor
    // config.
    this.successDialogMembersInjector = SuccessDialog_MembersInjector.create(soundAdapterProvider, databaseAdapterProvider, eventAdapterProvider, provideEventAssetLoaderProvider, provideFlavorConfigProvider);
    // The database adapter comes before sound here, following this injector's own parameter order.
    this.migrationBriefingFragmentMembersInjector = MigrationBriefingFragment_MembersInjector.create(databaseAdapterProvider, soundAdapterProvider);
    this.downloadFragmentMembersInjector = DownloadFragment_MembersInjector.create(soundAdapterProvider, provideFlavorConfigProvider, databaseAdapterProvider, provideTrackerProvider);
    this.photoGridViewMembersInjector = PhotoGridView_MembersInjector.create(soundAdapterProvider);
    this.challengeProgressViewMembersInjector = ChallengeProgressView_MembersInjector.create(soundAdapterProvider);
    this.keyboardViewMembersInjector = KeyboardView_MembersInjector.create(soundAdapterProvider);
    this.solutionViewMembersInjector = SolutionView_MembersInjector.create(soundAdapterProvider);
    this.appUpdateReceiverMembersInjector = AppUpdateReceiver_MembersInjector.create(databaseAdapterProvider, notificationAlarmManagerProvider);
    // Uncached importer built from the database adapter, flavor config and tracker. Three later
    // injectors receive this same provider.
    this.bonusPuzzleImporterProvider = BonusPuzzleImporter_Factory.create(databaseAdapterProvider, provideFlavorConfigProvider, provideTrackerProvider);
    // EventStartFragment is the only fragment that can reach the bonus puzzle importer.
    this.eventStartFragmentMembersInjector = EventStartFragment_MembersInjector.create(provideEventAssetLoaderProvider, eventAdapterProvider, databaseAdapterProvider, provideFlavorConfigProvider, bonusPuzzleImporterProvider);
    this.eventOverviewMembersInjector = EventOverview_MembersInjector.create(soundAdapterProvider, databaseAdapterProvider, eventAdapterProvider, provideEventAssetLoaderProvider);
    this.eventBriefingDialogFragmentMembersInjector = EventBriefingDialogFragment_MembersInjector.create(soundAdapterProvider, provideEventAssetLoaderProvider, eventAdapterProvider, settingsStorageProvider);
    this.nextEventDialogFragmentMembersInjector = NextEventDialogFragment_MembersInjector.create(soundAdapterProvider, provideEventAssetLoaderProvider, eventAdapterProvider);
    this.stickerAlbumDialogFragmentMembersInjector = StickerAlbumDialogFragment_MembersInjector.create(soundAdapterProvider, provideEventAssetLoaderProvider, eventAdapterProvider);
    this.puzzleRewardViewMembersInjector = PuzzleRewardView_MembersInjector.create(provideEventAssetLoaderProvider);
    this.quizToolbarMembersInjector = QuizToolbar_MembersInjector.create(provideEventAssetLoaderProvider);
    // Local package info from the content module. BriefingController gets it together with the
    // remote version loader on the next line.
    this.providePackageInfoProvider = ContentModule_ProvidePackageInfoFactory.create(builder.contentModule);
    this.provideRemoteVersionInfoLoaderProvider = RemoteModule_ProvideRemoteVersionInfoLoaderFactory.create(builder.remoteModule, provideTrackerProvider, provideFlavorConfigProvider);
    this.briefingControllerMembersInjector = BriefingController_MembersInjector.create(provideTrackerProvider, settingsStorageProvider, providePackageInfoProvider, provideRemoteVersionInfoLoaderProvider, databaseAdapterProvider, eventAdapterProvider);
    // Built after the incentiviser and Fyber config, both of which its factory keeps.
    this.provideAvailableBillingProductsProvider = FlavorModuleBase_ProvideAvailableBillingProductsFactory.create(builder.flavorModule, provideIncentiviserProvider, provideFyberConfigProvider);
    // BillingContext is the only consumer of the available billing products.
    this.billingContextMembersInjector = BillingContext_MembersInjector.create(settingsStorageProvider, databaseAdapterProvider, provideTrackerProvider, provideFlavorConfigProvider, provideAvailableBillingProductsProvider);
    this.solutionInputControllerMembersInjector = SolutionInputController_MembersInjector.create(provideShareChannelConfigProvider, databaseAdapterProvider, provideTutorialModeConditionProvider, provideFlavorConfigProvider, provideTrackerProvider, settingsStorageProvider);
    this.interstitialControllerMembersInjector = InterstitialController_MembersInjector.create(provideTrackerProvider, provideFlavorConfigProvider, settingsStorageProvider, databaseAdapterProvider);
    this.cpsAdapterMembersInjector = CpsAdapter_MembersInjector.create(provideFlavorConfigProvider, settingsStorageProvider, provideTrackerProvider);
    // The alarm receiver and the EventStartFragment injector share the same uncached bonus
    // importer provider.
    this.bonusPuzzleAlarmReceiverMembersInjector = BonusPuzzleAlarmReceiver_MembersInjector.create(databaseAdapterProvider, provideFlavorConfigProvider, bonusPuzzleImporterProvider, provideTrackerProvider);
    this.adBannerComponentMembersInjector = AdBannerComponent_MembersInjector.create(settingsStorageProvider, databaseAdapterProvider);
    this.appUpdateAlarmReceiverMembersInjector = AppUpdateAlarmReceiver_MembersInjector.create(databaseAdapterProvider);
    this.giftAlarmReceiverMembersInjector = GiftAlarmReceiver_MembersInjector.create(databaseAdapterProvider);
    // Alarm receivers other than the hint receiver need only the database adapter; the hint
    // receiver also takes settings.
    this.hintAlarmReceiverMembersInjector = HintAlarmReceiver_MembersInjector.create(databaseAdapterProvider, settingsStorageProvider);
    this.coinsCountModelMembersInjector = CoinsCountModel_MembersInjector.create(databaseAdapterProvider);
    this.levelCountModelMembersInjector = LevelCountModel_MembersInjector.create(databaseAdapterProvider);
    this.challengeRewardDrawableMembersInjector = ChallengeRewardDrawable_MembersInjector.create(provideTrackerProvider);
    this.trackingRunnableMembersInjector = ShareChannel_TrackingRunnable_MembersInjector.create(provideTrackerProvider);
    // Reuses the Adjust and Fyber config providers already assigned for the tracker and the
    // incentiviser.
    this.provideInstallReceiverDelegateProvider = TrackingModule_ProvideInstallReceiverDelegateFactory.create(builder.trackingModule, provideAdjustConfigProvider, provideFyberConfigProvider);
    this.installReferrerReceiverMembersInjector = InstallReferrerReceiver_MembersInjector.create(provideInstallReceiverDelegateProvider);
    this.eventStartAlarmReceiverMembersInjector = EventStartAlarmReceiver_MembersInjector.create(eventAdapterProvider, databaseAdapterProvider);
    this.provideApplicationContextProvider = ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule);
    // Cached event loader built from the flavor config.
    this.provideEventLoaderProvider = DoubleCheck.provider(AbstractStorageModule_ProvideEventLoaderFactory.create(builder.storageModule, provideFlavorConfigProvider));
    // The event importer's four inputs are all assigned by this point, and it gets a no-op members
    // injector like the other importers.
    this.eventImporterProvider = EventImporter_Factory.create(MembersInjectors.<EventImporter>noOp(), provideApplicationContextProvider, databaseAdapterProvider, provideEventLoaderProvider, provideEventAssetLoaderProvider);
    // The import service receives both the event importer and the bonus puzzle importer, plus
    // sound and settings.
    this.bonusPuzzleImporterServiceMembersInjector = BonusPuzzleImporterService_MembersInjector.create(eventImporterProvider, bonusPuzzleImporterProvider, soundAdapterProvider, settingsStorageProvider);
    // Last assignment. The bonus quiz action handler needs only the database adapter.
    this.bonusQuizActionHandlerMembersInjector = BonusPuzzle_BonusQuizActionHandler_MembersInjector.create(databaseAdapterProvider);
  }

  /**
   * Each inject overload passes its target to the injector prepared in initialize. No wiring
   * happens per call, and cached dependencies are the same objects every target receives.
   */
  @Override
  public void inject(WhatsInTheFoto whatsInTheFoto) {
    whatsInTheFotoMembersInjector.injectMembers(whatsInTheFoto);
  }

  /**
   * Java picks the overload from the argument's static type. An activity passed as
   * WhatsInTheFotoActivity lands here and gets only the base sound, tracker and wrapper fields,
   * not its subclass extras.
   */
  @Override
  public void inject(WhatsInTheFotoActivity whatsInTheFotoActivity) {
    whatsInTheFotoActivityMembersInjector.injectMembers(whatsInTheFotoActivity);
  }

  @Override
  public void inject(LightAlertFragment lightAlertFragment) {
    lightAlertFragmentMembersInjector.injectMembers(lightAlertFragment);
  }

  @Override
  public void inject(DarkAlertFragment darkAlertFragment) {
    darkAlertFragmentMembersInjector.injectMembers(darkAlertFragment);
  }

  @Override
  public void inject(EventOverviewCell absDPEOverviewCell) {
    eventOverviewCellMembersInjector.injectMembers(absDPEOverviewCell);
  }

  @Override
  public void inject(TutorialLayer tutorialLayer) {
    tutorialLayerMembersInjector.injectMembers(tutorialLayer);
  }

  @Override
  public void inject(ShopFragment shopFragment) {
    shopFragmentMembersInjector.injectMembers(shopFragment);
  }

  @Override
  public void inject(FinalSuccessFragment finalSuccessFragment) {
    finalSuccessFragmentMembersInjector.injectMembers(finalSuccessFragment);
  }

  @Override
  public void inject(VersionDialogFragment versionDialogFragment) {
    versionDialogFragmentMembersInjector.injectMembers(versionDialogFragment);
  }

  @Override
  public void inject(ChallengeOverview rewardOverviewFragment) {
    challengeOverviewMembersInjector.injectMembers(rewardOverviewFragment);
  }

  /**
   * Splash injection also hands over the importers and the migration adapter, which no other
   * target receives.
   */
  @Override
  public void inject(Splash splash) {
    splashMembersInjector.injectMembers(splash);
  }

  /**
   * Main's injector reads ten providers, including the alarm manager and the incentiviser.
   */
  @Override
  public void inject(Main main) {
    mainMembersInjector.injectMembers(main);
  }

  /**
   * Quiz receives the tutorial condition along with the database, event and incentiviser
   * dependencies.
   */
  @Override
  public void inject(Quiz quiz) {
    quizMembersInjector.injectMembers(quiz);
  }

  @Override
  public void inject(Shop shop) {
    shopMembersInjector.injectMembers(shop);
  }

  @Override
  public void inject(Imprint imprint) {
    imprintMembersInjector.injectMembers(imprint);
  }

  @Override
  public void inject(BonusPuzzleTutorialCongratulation bonusPuzzleTutorialCongratulation) {
    bonusPuzzleTutorialCongratulationMembersInjector.injectMembers(bonusPuzzleTutorialCongratulation);
  }

  @Override
  public void inject(BonusPuzzleTeaser bonusPuzzleTeaser) {
    bonusPuzzleTeaserMembersInjector.injectMembers(bonusPuzzleTeaser);
  }

  @Override
  public void inject(Settings settings) {
    settingsMembersInjector.injectMembers(settings);
  }

  /**
   * ShareController gets the share channel config together with sound and the tracker.
   */
  @Override
  public void inject(ShareController shareController) {
    shareControllerMembersInjector.injectMembers(shareController);
  }

  @Override
  public void inject(EventProgressAnimationFactory eventProgressAnimationFactory) {
    eventProgressAnimationFactoryMembersInjector.injectMembers(eventProgressAnimationFactory);
  }

  @Override
  public void inject(CurrentChallengeHintController currentChallengeHintController) {
    currentChallengeHintControllerMembersInjector.injectMembers(currentChallengeHintController);
  }

  @Override
  public void inject(JokerController jokerController) {
    jokerControllerMembersInjector.injectMembers(jokerController);
  }

  @Override
  public void inject(SuccessDialog successDialog) {
    successDialogMembersInjector.injectMembers(successDialog);
  }

  @Override
  public void inject(MigrationBriefingFragment migrationBriefingFragment) {
    migrationBriefingFragmentMembersInjector.injectMembers(migrationBriefingFragment);
  }

  @Override
  public void inject(DownloadFragment downloadFragment) {
    downloadFragmentMembersInjector.injectMembers(downloadFragment);
  }

  @Override
  public void inject(PhotoGridView photoGridView) {
    photoGridViewMembersInjector.injectMembers(photoGridView);
  }

  @Override
  public void inject(ChallengeProgressView challengeProgressView) {
    challengeProgressViewMembersInjector.injectMembers(challengeProgressView);
  }

  @Override
  public void inject(KeyboardView keyboardView) {
    keyboardViewMembersInjector.injectMembers(keyboardView);
  }

  @Override
  public void inject(SolutionView solutionView) {
    solutionViewMembersInjector.injectMembers(solutionView);
  }

  @Override
  public void inject(AppUpdateReceiver appUpdateReceiver) {
    appUpdateReceiverMembersInjector.injectMembers(appUpdateReceiver);
  }

  /**
   * This target's injector is the one carrying the bonus puzzle importer among the fragments.
   */
  @Override
  public void inject(EventStartFragment dailyPuzzleEventFragment) {
    eventStartFragmentMembersInjector.injectMembers(dailyPuzzleEventFragment);
  }

  @Override
  public void inject(EventOverview dailyPuzzleEventOverviewDialogFragment) {
    eventOverviewMembersInjector.injectMembers(dailyPuzzleEventOverviewDialogFragment);
  }

  @Override
  public void inject(EventBriefingDialogFragment eventBriefingDialogFragment) {
    eventBriefingDialogFragmentMembersInjector.injectMembers(eventBriefingDialogFragment);
  }

  @Override
  public void inject(NextEventDialogFragment nextEventDialogFragment) {
    nextEventDialogFragmentMembersInjector.injectMembers(nextEventDialogFragment);
  }

  @Override
  public void inject(StickerAlbumDialogFragment stickerAlbumDialogFragment) {
    stickerAlbumDialogFragmentMembersInjector.injectMembers(stickerAlbumDialogFragment);
  }

  @Override
  public void inject(PuzzleRewardView puzzleRewardView) {
    puzzleRewardViewMembersInjector.injectMembers(puzzleRewardView);
  }

  @Override
  public void inject(QuizToolbar quizToolbar) {
    quizToolbarMembersInjector.injectMembers(quizToolbar);
  }

  /**
   * BriefingController's injector is the only consumer of both the local package info and the
   * remote version info loader.
   */
  @Override
  public void inject(BriefingController briefingController) {
    briefingControllerMembersInjector.injectMembers(briefingController);
  }

  @Override
  public void inject(BillingContext billingContext) {
    billingContextMembersInjector.injectMembers(billingContext);
  }

  @Override
  public void inject(SolutionInputController solutionInputController) {
    solutionInputControllerMembersInjector.injectMembers(solutionInputController);
  }

  @Override
  public void inject(InterstitialController interstitialController) {
    interstitialControllerMembersInjector.injectMembers(interstitialController);
  }

  @Override
  public void inject(CpsAdapter cpsAdapter) {
    cpsAdapterMembersInjector.injectMembers(cpsAdapter);
  }

  @Override
  public void inject(BonusPuzzleAlarmReceiver bonusPuzzleAlarmReceiver) {
    bonusPuzzleAlarmReceiverMembersInjector.injectMembers(bonusPuzzleAlarmReceiver);
  }

  @Override
  public void inject(AdBannerComponent adBannerComponent) {
    adBannerComponentMembersInjector.injectMembers(adBannerComponent);
  }

  /**
   * A no-op injector is used, so this call leaves the controller unchanged. It is still
   * implemented because ApplicationComponent declares it.
   */
  @Override
  public void inject(GeneralDebugTabController generalDebugTabController) {
    MembersInjectors.<GeneralDebugTabController>noOp().injectMembers(generalDebugTabController);
  }

  @Override
  public void inject(AppUpdateAlarmReceiver appUpdateAlarmReceiver) {
    appUpdateAlarmReceiverMembersInjector.injectMembers(appUpdateAlarmReceiver);
  }

  @Override
  public void inject(GiftAlarmReceiver giftAlarmReceiver) {
    giftAlarmReceiverMembersInjector.injectMembers(giftAlarmReceiver);
  }

  @Override
  public void inject(HintAlarmReceiver hintAlarmReceiver) {
    hintAlarmReceiverMembersInjector.injectMembers(hintAlarmReceiver);
  }

  @Override
  public void inject(CoinsCountModel coinsCountModel) {
    coinsCountModelMembersInjector.injectMembers(coinsCountModel);
  }

  @Override
  public void inject(LevelCountModel levelCountModel) {
    levelCountModelMembersInjector.injectMembers(levelCountModel);
  }

  @Override
  public void inject(ChallengeRewardDrawable challengeRewardDrawable) {
    challengeRewardDrawableMembersInjector.injectMembers(challengeRewardDrawable);
  }

  @Override
  public void inject(ShareChannel.TrackingRunnable trackingRunnable) {
    trackingRunnableMembersInjector.injectMembers(trackingRunnable);
  }

  /**
   * The receiver is given only the install receiver delegate, built from the Adjust and Fyber
   * configs.
   */
  @Override
  public void inject(InstallReferrerReceiver installReferrerReceiver) {
    installReferrerReceiverMembersInjector.injectMembers(installReferrerReceiver);
  }

  @Override
  public void inject(EventStartAlarmReceiver eventStartAlarmReceiver) {
    eventStartAlarmReceiverMembersInjector.injectMembers(eventStartAlarmReceiver);
  }

  /**
   * The service receives the event importer and bonus puzzle importer providers assigned at the
   * end of initialize.
   */
  @Override
  public void inject(BonusPuzzleImporterService bonusPuzzleImporterService) {
    bonusPuzzleImporterServiceMembersInjector.injectMembers(bonusPuzzleImporterService);
  }

  /**
   * Last overload; the handler receives the shared DatabaseAdapter.
   */
  @Override
  public void inject(BonusPuzzle.BonusQuizActionHandler bonusQuizActionHandler) {
    bonusQuizActionHandlerMembersInjector.injectMembers(bonusQuizActionHandler);
  }

  /**
   * Collects optional module instances. Any left unset is replaced in build by a
   * default-constructed module.
   */
  public static final class Builder {
    /**
     * Each module field stays null until its setter or build assigns it. initialize reads all
     * eight exactly once per component.
     */
    private ApplicationModule applicationModule;

    private RemoteModule remoteModule;

    private FlavorModule flavorModule;

    private StorageModule storageModule;

    private TrackingModule trackingModule;

    private WidgetModule widgetModule;

    private ContentModule contentModule;

    private IncentivisingModule incentivisingModule;

    /**
     * Private, so a Builder is obtained only through DaggerApplicationComponent.builder().
     */
    private Builder() {  
    }

    /**
     * Defaults are written back onto this Builder, so a second build reuses the same module
     * objects. It still constructs a new component with its own cached instances.
     */
    public ApplicationComponent build() {  
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (flavorModule == null) {
        this.flavorModule = new FlavorModule();
      }
      if (widgetModule == null) {
        this.widgetModule = new WidgetModule();
      }
      if (remoteModule == null) {
        this.remoteModule = new RemoteModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (incentivisingModule == null) {
        this.incentivisingModule = new IncentivisingModule();
      }
      if (contentModule == null) {
        this.contentModule = new ContentModule();
      }
      // The module fields are complete here, which the constructor and initialize rely on.
      return new DaggerApplicationComponent(this);
    }

    /**
     * Setters reject null at once via checkNotNull instead of letting build silently substitute a
     * default. Each returns this for chaining, and a later call replaces an earlier value.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder remoteModule(RemoteModule remoteModule) {
      this.remoteModule = Preconditions.checkNotNull(remoteModule);
      return this;
    }

    public Builder flavorModule(FlavorModule flavorModule) {
      this.flavorModule = Preconditions.checkNotNull(flavorModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder trackingModule(TrackingModule trackingModule) {
      this.trackingModule = Preconditions.checkNotNull(trackingModule);
      return this;
    }

    public Builder widgetModule(WidgetModule widgetModule) {
      this.widgetModule = Preconditions.checkNotNull(widgetModule);
      return this;
    }

    public Builder contentModule(ContentModule contentModule) {
      this.contentModule = Preconditions.checkNotNull(contentModule);
      return this;
    }

    /**
     * Same contract as the other setters. The incentivising module is read only when the cached
     * Incentiviser provider is created.
     */
    public Builder incentivisingModule(IncentivisingModule incentivisingModule) {
      this.incentivisingModule = Preconditions.checkNotNull(incentivisingModule);
      return this;
    }
  }
}
