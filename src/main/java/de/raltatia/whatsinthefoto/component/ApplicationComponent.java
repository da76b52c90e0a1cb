/*
 * Defines the app's dependency graph: the listed modules provide the bindings, and @Singleton
 * scope keeps one instance of each singleton binding per component. WhatsInTheFoto.onCreate builds
 * the component once and stores it in Components. Objects the graph doesn't construct itself are
 * passed to an inject method, which sets their @Inject fields from these bindings, and screens get
 * an ActivityComponent that adds an ActivityModule on top. Every @Inject field of an injected
 * class needs a binding in some listed module, otherwise the component doesn't build.
 */
package de.raltatia.whatsinthefoto.component;

import de.raltatia.whatsinthefoto.AppConfigModule;
import de.raltatia.whatsinthefoto.ApplicationModule;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.ads.impl.AdjoeInfoFragment;
import de.raltatia.whatsinthefoto.ads.impl.AdjoeRewardFragment;
import de.raltatia.whatsinthefoto.backup.WhatsInTheFotoBackup;
import de.raltatia.whatsinthefoto.billing.BillingModule;
import de.raltatia.whatsinthefoto.buildtype.BuildTypeModule;
import de.raltatia.whatsinthefoto.common.CommonModule;
import de.raltatia.whatsinthefoto.core.CoreModule;
import de.raltatia.whatsinthefoto.daily.DailyModule;
import de.raltatia.whatsinthefoto.daily.event.EventBriefingDialogFragment;
import de.raltatia.whatsinthefoto.daily.event.EventStartFragment;
import de.raltatia.whatsinthefoto.daily.importer.BonusContentImportWorker;
import de.raltatia.whatsinthefoto.daily.importer.LegacyLottieStickerRemovalWorker;
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyModule;
import de.raltatia.whatsinthefoto.daily.replay.ReplayModule;
import de.raltatia.whatsinthefoto.di.ViewModelModule;
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment;
import de.raltatia.whatsinthefoto.gifting.GiftingModule;
import de.raltatia.whatsinthefoto.graphics.GraphicsModule;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.inappupdate.InAppUpdateModule;
import de.raltatia.whatsinthefoto.notification.AppUpdateAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.DailyPuzzleAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.EventStartAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.FCMIntentService;
import de.raltatia.whatsinthefoto.notification.FCMService;
import de.raltatia.whatsinthefoto.notification.GiftAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.SeasonEndAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.hint.HintAlarmReceiver;
import de.raltatia.whatsinthefoto.prestige.PrestigeModule;
import de.raltatia.whatsinthefoto.redeemcode.RedeemCodeFragment;
import de.raltatia.whatsinthefoto.remote.RemoteModule;
import de.raltatia.whatsinthefoto.remote.api.ApiModule;
import de.raltatia.whatsinthefoto.remote.config.ConfigModule;
import de.raltatia.whatsinthefoto.settings.SettingsModule;
import de.raltatia.whatsinthefoto.sharing.SharingModule;
import de.raltatia.whatsinthefoto.sharing.SingleShareController;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.sharing.easter.EasterGreetingsDialog;
import de.raltatia.whatsinthefoto.storage.StorageModule;
import de.raltatia.whatsinthefoto.tracking.TrackingModule;
import de.raltatia.whatsinthefoto.tracking.measurement.MeasurementModule;
import de.raltatia.whatsinthefoto.tracking.measurement.coolness.CoolnessRaterFragment;
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent;
import de.raltatia.whatsinthefoto.ui.activity.ActivityModule;
import de.raltatia.whatsinthefoto.ui.animator.EventProgressAnimationFactory;
import de.raltatia.whatsinthefoto.ui.controller.BriefingSchedule;
import de.raltatia.whatsinthefoto.ui.controller.CurrentChallengeHintController;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;
import de.raltatia.whatsinthefoto.ui.fragment.ChallengeOverview;
import de.raltatia.whatsinthefoto.ui.fragment.DarkAlertFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DuelSuccessDialog;
import de.raltatia.whatsinthefoto.ui.fragment.LightAlertFragment;
import de.raltatia.whatsinthefoto.ui.fragment.RankingHistoryFragment;
import de.raltatia.whatsinthefoto.ui.fragment.ReportUserDialog;
import de.raltatia.whatsinthefoto.ui.fragment.StickerAlbumDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog;
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment;
import de.raltatia.whatsinthefoto.ui.shop.ShopFragment;
import de.raltatia.whatsinthefoto.ui.survey.UserOriginSurveyDialog;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel;
import de.raltatia.whatsinthefoto.ui.widget.ChallengeProgressView;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCell;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView;
import de.raltatia.whatsinthefoto.util.UtilModule;
import de.raltatia.whatsinthefoto.webbridge.WebBridgeModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application's component: one inject method for each class that injects itself through
 * {@link Components#getApplicationComponent()}, and the {@link ActivityComponent} of each screen.
 * Dagger's processor writes DaggerApplicationComponent from it in the build's dagger-component step.
 */
@Singleton
@Component(modules = {ApplicationModule.class, AppConfigModule.class, StorageModule.class, TrackingModule.class,
		RemoteModule.class, ApiModule.class, ConfigModule.class, BuildTypeModule.class, CoreModule.class, DailyModule.class,
		BonusDailyModule.class, ReplayModule.class, GraphicsModule.class, InAppUpdateModule.class, MeasurementModule.class,
		UtilModule.class, CommonModule.class, BillingModule.class, GiftingModule.class, PrestigeModule.class,
		SettingsModule.class, SharingModule.class, ViewModelModule.class, WebBridgeModule.class})
public interface ApplicationComponent
{
	// Makes a child component that sees every binding here plus those of the given ActivityModule;
	// each call makes a new one.
	ActivityComponent activityComponent(ActivityModule module);

	// Called in WhatsInTheFoto.onCreate right after the component is built; it sets startDb,
	// trackingPreferences, importTrigger and mopubInit, which onCreate reads next. A Provider
	// field like startDb only builds its value on get().
	void inject(WhatsInTheFoto application);

	// Injection follows the parameter's declared type: only @Inject members of that type and its
	// supertypes are set, not those a subclass adds.
	void inject(ShareChannel.TrackingRunnable trackingRunnable);

	// Java picks among these same-named overloads by the argument's static type, so a caller
	// holding only a supertype reference doesn't reach this method.
	void inject(AdjoeInfoFragment fragment);

	void inject(AdjoeRewardFragment fragment);

	void inject(CoolnessRaterFragment fragment);

	void inject(DarkAlertFragment darkAlertFragment);

	void inject(LightAlertFragment lightAlertFragment);

	// WhatsInTheFotoBackup.onCreate calls this before building its helpers from the injected
	// databases and repositories.
	void inject(WhatsInTheFotoBackup backup);

	void inject(BonusContentImportWorker worker);

	void inject(LegacyLottieStickerRemovalWorker worker);

	void inject(InterstitialController interstitialController);

	void inject(BriefingSchedule briefingSchedule);

	void inject(ErrorDialogFragment errorDialogFragment);

	void inject(DuelSuccessDialog duelSuccessDialog);

	void inject(ReportUserDialog reportUserDialog);

	void inject(UserOriginSurveyDialog userOriginSurveyDialog);

	void inject(ShopFragment shopFragment);

	void inject(RedeemCodeFragment redeemCodeFragment);

	void inject(EventStartFragment eventStartFragment);

	void inject(EventBriefingDialogFragment eventBriefingDialogFragment);

	void inject(EasterGreetingsDialog easterGreetingsDialog);

	void inject(SingleShareController singleShareController);

	// Singleton bindings an injected object receives here are the same instances the application
	// received.
	void inject(FCMService service);

	void inject(FCMIntentService service);

	void inject(DailyPuzzleAlarmReceiver receiver);

	void inject(EventStartAlarmReceiver receiver);

	void inject(HintAlarmReceiver receiver);

	void inject(SeasonEndAlarmReceiver receiver);

	void inject(AppUpdateAlarmReceiver receiver);

	void inject(GiftAlarmReceiver receiver);

	void inject(SuccessDialog successDialog);

	void inject(DownloadFragment downloadFragment);

	void inject(RankingHistoryFragment rankingHistoryFragment);

	void inject(UsernameFragment usernameFragment);

	// Every call sets the fields again, so injecting an object twice gives it new instances of
	// unscoped bindings.
	void inject(PuzzleRewardView puzzleRewardView);

	void inject(EventOverviewCell eventOverviewCell);

	void inject(LevelCountModel levelCountModel);

	void inject(StickerAlbumDialogFragment stickerAlbumDialogFragment);

	void inject(ChallengeRewardDrawable challengeRewardDrawable);

	void inject(EventProgressAnimationFactory eventProgressAnimationFactory);

	void inject(CurrentChallengeHintController currentChallengeHintController);

	void inject(ChallengeOverview challengeOverview);

	// A class that injects itself through Components needs its own method here; without one, its
	// inject call doesn't compile.
	void inject(ChallengeProgressView challengeProgressView);
}
