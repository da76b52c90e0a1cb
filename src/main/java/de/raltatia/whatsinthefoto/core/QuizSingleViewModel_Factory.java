/*
 * Assembles a QuizSingleViewModel for Dagger from sixteen dependencies, from a DatabaseAdapter and
 * a Tracker through the measurement use cases to a CoroutineContext. The factory keeps one
 * Provider per dependency and defers every lookup to get. get resolves all sixteen in a fixed
 * order and forwards them to newInstance, which calls the view model constructor with the same
 * order. The parameter lists of the constructor, create and newInstance must therefore stay
 * aligned with each other and with the QuizSingleViewModel constructor; adding or moving a
 * dependency means editing all four places.
 */
package de.raltatia.whatsinthefoto.core;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.common.ImageOrderRepository;
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyAnalytics;
import de.raltatia.whatsinthefoto.io.FileAccess;
import de.raltatia.whatsinthefoto.notification.hint.HintPreferences;
import de.raltatia.whatsinthefoto.prestige.PrestigeRepository;
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModelFactory;
import de.raltatia.whatsinthefoto.sharing.ShareTutorialConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.tracking.measurement.policy.PuzzleMeasurementPolicy;
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.MeasureOnScreenTime;
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.MeasureShares;
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.UpdateMeasuredPuzzle;
import de.raltatia.whatsinthefoto.util.OneTimeTimer;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class QuizSingleViewModel_Factory implements Factory<QuizSingleViewModel> {
  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<BonusDailyAnalytics> analyticsBonusDailyProvider;

  private final Provider<FileAccess> fileAccessProvider;

  private final Provider<HintPreferences> hintPreferencesProvider;

  private final Provider<BadgeModelFactory> badgeModelFactoryProvider;

  private final Provider<ImageOrderRepository> imageOrderRepositoryProvider;

  private final Provider<PrestigeRepository> prestigeRepositoryProvider;

  private final Provider<ShareTutorialConfig> shareTutorialConfigProvider;

  /**
   * Supplies the OneTimeTimer that the view model receives as its idleTimer argument, in the
   * eleventh position.
   */
  private final Provider<OneTimeTimer> idleTimerProvider;

  /**
   * This and the next three providers feed the puzzle measurement pieces: a policy plus use cases
   * for updating a measured puzzle, on-screen time and shares.
   */
  private final Provider<PuzzleMeasurementPolicy> measurementPolicyProvider;

  private final Provider<UpdateMeasuredPuzzle> updateMeasuredPuzzleProvider;

  private final Provider<MeasureOnScreenTime> measureOnScreenTimeProvider;

  private final Provider<MeasureShares> measureSharesProvider;

  /**
   * Supplies the CoroutineContext passed last to the view model. What that context contains is
   * decided by whatever binds CoroutineContext, not by this factory.
   */
  private final Provider<CoroutineContext> contextProvider;

  /**
   * Only stores the providers; none of them is called here, so constructing the factory triggers
   * no dependency creation.
   */
  public QuizSingleViewModel_Factory(Provider<DatabaseAdapter> databaseProvider,
      Provider<EventAdapter> eventAdapterProvider, Provider<Tracker> trackerProvider,
      Provider<BonusDailyAnalytics> analyticsBonusDailyProvider,
      Provider<FileAccess> fileAccessProvider, Provider<HintPreferences> hintPreferencesProvider,
      Provider<BadgeModelFactory> badgeModelFactoryProvider,
      Provider<ImageOrderRepository> imageOrderRepositoryProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<ShareTutorialConfig> shareTutorialConfigProvider,
      Provider<OneTimeTimer> idleTimerProvider,
      Provider<PuzzleMeasurementPolicy> measurementPolicyProvider,
      Provider<UpdateMeasuredPuzzle> updateMeasuredPuzzleProvider,
      Provider<MeasureOnScreenTime> measureOnScreenTimeProvider,
      Provider<MeasureShares> measureSharesProvider,
      Provider<CoroutineContext> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.eventAdapterProvider = eventAdapterProvider;
    this.trackerProvider = trackerProvider;
    this.analyticsBonusDailyProvider = analyticsBonusDailyProvider;
    this.fileAccessProvider = fileAccessProvider;
    this.hintPreferencesProvider = hintPreferencesProvider;
    this.badgeModelFactoryProvider = badgeModelFactoryProvider;
    this.imageOrderRepositoryProvider = imageOrderRepositoryProvider;
    this.prestigeRepositoryProvider = prestigeRepositoryProvider;
    this.shareTutorialConfigProvider = shareTutorialConfigProvider;
    this.idleTimerProvider = idleTimerProvider;
    this.measurementPolicyProvider = measurementPolicyProvider;
    this.updateMeasuredPuzzleProvider = updateMeasuredPuzzleProvider;
    this.measureOnScreenTimeProvider = measureOnScreenTimeProvider;
    this.measureSharesProvider = measureSharesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public QuizSingleViewModel get() {
    // Resolves the providers left to right, so any side effects of creating dependencies happen in
    // parameter order. Every call yields a new QuizSingleViewModel, and instances are shared only
    // where a provider returns the same object again.
    return newInstance(databaseProvider.get(), eventAdapterProvider.get(), trackerProvider.get(), analyticsBonusDailyProvider.get(), fileAccessProvider.get(), hintPreferencesProvider.get(), badgeModelFactoryProvider.get(), imageOrderRepositoryProvider.get(), prestigeRepositoryProvider.get(), shareTutorialConfigProvider.get(), idleTimerProvider.get(), measurementPolicyProvider.get(), updateMeasuredPuzzleProvider.get(), measureOnScreenTimeProvider.get(), measureSharesProvider.get(), contextProvider.get());
  }

  /**
   * Static wiring entry point that only forwards to the constructor. It performs no null checks on
   * the providers, so a missing one shows up only when get runs.
   */
  public static QuizSingleViewModel_Factory create(Provider<DatabaseAdapter> databaseProvider,
      Provider<EventAdapter> eventAdapterProvider, Provider<Tracker> trackerProvider,
      Provider<BonusDailyAnalytics> analyticsBonusDailyProvider,
      Provider<FileAccess> fileAccessProvider, Provider<HintPreferences> hintPreferencesProvider,
      Provider<BadgeModelFactory> badgeModelFactoryProvider,
      Provider<ImageOrderRepository> imageOrderRepositoryProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<ShareTutorialConfig> shareTutorialConfigProvider,
      Provider<OneTimeTimer> idleTimerProvider,
      Provider<PuzzleMeasurementPolicy> measurementPolicyProvider,
      Provider<UpdateMeasuredPuzzle> updateMeasuredPuzzleProvider,
      Provider<MeasureOnScreenTime> measureOnScreenTimeProvider,
      Provider<MeasureShares> measureSharesProvider,
      Provider<CoroutineContext> contextProvider) {
    return new QuizSingleViewModel_Factory(databaseProvider, eventAdapterProvider, trackerProvider, analyticsBonusDailyProvider, fileAccessProvider, hintPreferencesProvider, badgeModelFactoryProvider, imageOrderRepositoryProvider, prestigeRepositoryProvider, shareTutorialConfigProvider, idleTimerProvider, measurementPolicyProvider, updateMeasuredPuzzleProvider, measureOnScreenTimeProvider, measureSharesProvider, contextProvider);
  }

  /**
   * Builds the view model straight from already resolved values with no providers involved.
   * Because nothing checks these arguments, a null passes through unchanged to the
   * QuizSingleViewModel constructor.
   */
  public static QuizSingleViewModel newInstance(DatabaseAdapter db,
      EventAdapter eventAdapter, Tracker tracker, BonusDailyAnalytics analyticsBonusDaily,
      FileAccess fileAccess, HintPreferences hintPreferences,
      BadgeModelFactory badgeModelFactory, ImageOrderRepository imageOrderRepository,
      PrestigeRepository prestigeRepository, ShareTutorialConfig shareTutorialConfig,
      OneTimeTimer idleTimer, PuzzleMeasurementPolicy measurementPolicy,
      UpdateMeasuredPuzzle updateMeasuredPuzzle, MeasureOnScreenTime measureOnScreenTime,
      MeasureShares measureShares, CoroutineContext context) {
    // Arguments are passed positionally in the same order as the parameters, from db in the first
    // slot to context in the sixteenth. This line has to follow any change to the constructor's
    // signature.
    return new QuizSingleViewModel(db, eventAdapter, tracker, analyticsBonusDaily, fileAccess, hintPreferences, badgeModelFactory, imageOrderRepository, prestigeRepository, shareTutorialConfig, idleTimer, measurementPolicy, updateMeasuredPuzzle, measureOnScreenTime, measureShares, context);
  }
}
