/*
 * Builds SuccessDialogViewModel instances for Dagger from eleven injected providers. The
 * constructor and create only store the providers. Each get call pulls one value from every
 * provider and hands them, in constructor order, to newInstance, which calls the view model
 * constructor. Nothing is cached here, so every get builds a new view model, and whether its
 * dependencies are shared depends on how each provider is scoped.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.AppConfig;
import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoController;
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModelFactory;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository;
import de.raltatia.whatsinthefoto.tracking.measurement.policy.PuzzleMeasurementPolicy;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

import org.threeten.bp.Clock;

/**
 * Implements Dagger's Factory, so a component can use this class wherever it needs a Provider of
 * the view model.
 */
public final class SuccessDialogViewModel_Factory implements Factory<SuccessDialogViewModel> {
  /**
   * Providers are held instead of resolved values, so each dependency is looked up when get runs,
   * not when the factory is built.
   */
  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<RewardedVideoController> rewardedVideoControllerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<BadgeModelFactory> badgeModelFactoryProvider;

  /**
   * CoinDoublerPolicy sits in this same package, which is why it has no import.
   */
  private final Provider<CoinDoublerPolicy> coinDoublerPolicyProvider;

  private final Provider<PuzzleMeasurementPolicy> puzzleMeasurementPolicyProvider;

  private final Provider<PuzzleMetricsRepository> puzzleMetricsRepositoryProvider;

  /**
   * Clock and CoroutineContext come from the component like every other dependency, so the time
   * source and the coroutine context can be swapped by changing the bindings.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineContext> contextProvider;

  /**
   * Stores the providers without calling them and without null checks, so a missing binding only
   * shows up at the first get.
   */
  public SuccessDialogViewModel_Factory(Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<RewardedVideoController> rewardedVideoControllerProvider,
      Provider<Tracker> trackerProvider, Provider<AppConfig> appConfigProvider,
      Provider<BadgeModelFactory> badgeModelFactoryProvider,
      Provider<CoinDoublerPolicy> coinDoublerPolicyProvider,
      Provider<PuzzleMeasurementPolicy> puzzleMeasurementPolicyProvider,
      Provider<PuzzleMetricsRepository> puzzleMetricsRepositoryProvider,
      Provider<Clock> clockProvider, Provider<CoroutineContext> contextProvider) {
    this.dbProvider = dbProvider;
    this.eventAdapterProvider = eventAdapterProvider;
    this.rewardedVideoControllerProvider = rewardedVideoControllerProvider;
    this.trackerProvider = trackerProvider;
    this.appConfigProvider = appConfigProvider;
    this.badgeModelFactoryProvider = badgeModelFactoryProvider;
    this.coinDoublerPolicyProvider = coinDoublerPolicyProvider;
    this.puzzleMeasurementPolicyProvider = puzzleMeasurementPolicyProvider;
    this.puzzleMetricsRepositoryProvider = puzzleMetricsRepositoryProvider;
    this.clockProvider = clockProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SuccessDialogViewModel get() {
    // The arguments must stay in the order of SuccessDialogViewModel's constructor parameters.
    // Java evaluates them left to right, so db is resolved first and context last.
    return newInstance(dbProvider.get(), eventAdapterProvider.get(), rewardedVideoControllerProvider.get(), trackerProvider.get(), appConfigProvider.get(), badgeModelFactoryProvider.get(), coinDoublerPolicyProvider.get(), puzzleMeasurementPolicyProvider.get(), puzzleMetricsRepositoryProvider.get(), clockProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. It is kept so callers can build the
   * factory without naming the constructor.
   */
  public static SuccessDialogViewModel_Factory create(Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<RewardedVideoController> rewardedVideoControllerProvider,
      Provider<Tracker> trackerProvider, Provider<AppConfig> appConfigProvider,
      Provider<BadgeModelFactory> badgeModelFactoryProvider,
      Provider<CoinDoublerPolicy> coinDoublerPolicyProvider,
      Provider<PuzzleMeasurementPolicy> puzzleMeasurementPolicyProvider,
      Provider<PuzzleMetricsRepository> puzzleMetricsRepositoryProvider,
      Provider<Clock> clockProvider, Provider<CoroutineContext> contextProvider) {
    return new SuccessDialogViewModel_Factory(dbProvider, eventAdapterProvider, rewardedVideoControllerProvider, trackerProvider, appConfigProvider, badgeModelFactoryProvider, coinDoublerPolicyProvider, puzzleMeasurementPolicyProvider, puzzleMetricsRepositoryProvider, clockProvider, contextProvider);
  }

  /**
   * Lets code that already holds all eleven values build the view model directly, with no
   * providers involved.
   */
  public static SuccessDialogViewModel newInstance(DatabaseAdapter db, EventAdapter eventAdapter,
      RewardedVideoController rewardedVideoController, Tracker tracker, AppConfig appConfig,
      BadgeModelFactory badgeModelFactory, CoinDoublerPolicy coinDoublerPolicy,
      PuzzleMeasurementPolicy puzzleMeasurementPolicy,
      PuzzleMetricsRepository puzzleMetricsRepository, Clock clock, CoroutineContext context) {
    return new SuccessDialogViewModel(db, eventAdapter, rewardedVideoController, tracker, appConfig, badgeModelFactory, coinDoublerPolicy, puzzleMeasurementPolicy, puzzleMetricsRepository, clock, context);
  }
}
