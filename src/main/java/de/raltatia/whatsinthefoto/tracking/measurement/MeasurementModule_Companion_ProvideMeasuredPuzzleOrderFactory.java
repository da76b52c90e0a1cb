/*
 * Builds the measured PuzzleOrder for the dependency graph. get() pulls five inputs from their
 * providers and hands them to the module companion's provider method: the database adapter, the
 * highest offline pool id, the coolness-feedback flag, the measurement level list and a delegate
 * PuzzleOrder. Every get() call asks each provider anew, so whether inputs are shared depends on
 * how those providers are scoped. A null PuzzleOrder from the companion throws rather than being
 * injected.
 */
package de.raltatia.whatsinthefoto.tracking.measurement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.core.PuzzleOrder;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import java.util.List;

import javax.inject.Provider;

public final class MeasurementModule_Companion_ProvideMeasuredPuzzleOrderFactory implements Factory<PuzzleOrder> {
  private final MeasurementModule.Companion module;

  private final Provider<DatabaseAdapter> dbProvider;

  /**
   * Yields a boxed Integer that is unboxed into the int parameter of provideMeasuredPuzzleOrder,
   * so a null from this provider throws a NullPointerException inside get().
   */
  private final Provider<Integer> maxOfflinePoolIdProvider;

  /**
   * Unboxed into a boolean in the same way, so a null here also throws in get().
   */
  private final Provider<Boolean> isCoolnessFeedbackActiveProvider;

  private final Provider<List<Integer>> levelNumbersForMeasurementProvider;

  /**
   * Supplies a second PuzzleOrder that the companion receives as the delegate argument.
   */
  private final Provider<PuzzleOrder> delegateProvider;

  public MeasurementModule_Companion_ProvideMeasuredPuzzleOrderFactory(
      MeasurementModule.Companion module, Provider<DatabaseAdapter> dbProvider,
      Provider<Integer> maxOfflinePoolIdProvider,
      Provider<Boolean> isCoolnessFeedbackActiveProvider,
      Provider<List<Integer>> levelNumbersForMeasurementProvider,
      Provider<PuzzleOrder> delegateProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.maxOfflinePoolIdProvider = maxOfflinePoolIdProvider;
    this.isCoolnessFeedbackActiveProvider = isCoolnessFeedbackActiveProvider;
    this.levelNumbersForMeasurementProvider = levelNumbersForMeasurementProvider;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public PuzzleOrder get() {
    // The argument order must match the parameter order of provideMeasuredPuzzleOrder. The integer
    // and flag arguments share no type with the others, but swapping the list and delegate would
    // still fail to compile.
    return provideMeasuredPuzzleOrder(module, dbProvider.get(), maxOfflinePoolIdProvider.get(), isCoolnessFeedbackActiveProvider.get(), levelNumbersForMeasurementProvider.get(), delegateProvider.get());
  }

  public static MeasurementModule_Companion_ProvideMeasuredPuzzleOrderFactory create(
      MeasurementModule.Companion module, Provider<DatabaseAdapter> dbProvider,
      Provider<Integer> maxOfflinePoolIdProvider,
      Provider<Boolean> isCoolnessFeedbackActiveProvider,
      Provider<List<Integer>> levelNumbersForMeasurementProvider,
      Provider<PuzzleOrder> delegateProvider) {
    return new MeasurementModule_Companion_ProvideMeasuredPuzzleOrderFactory(module, dbProvider, maxOfflinePoolIdProvider, isCoolnessFeedbackActiveProvider, levelNumbersForMeasurementProvider, delegateProvider);
  }

  /**
   * Static entry point for callers that already hold the inputs. The companion's result passes
   * through checkNotNull before it is returned.
   */
  public static PuzzleOrder provideMeasuredPuzzleOrder(MeasurementModule.Companion instance,
      DatabaseAdapter db, int maxOfflinePoolId, boolean isCoolnessFeedbackActive,
      List<Integer> levelNumbersForMeasurement, PuzzleOrder delegate) {
    return Preconditions.checkNotNull(instance.provideMeasuredPuzzleOrder(db, maxOfflinePoolId, isCoolnessFeedbackActive, levelNumbersForMeasurement, delegate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
