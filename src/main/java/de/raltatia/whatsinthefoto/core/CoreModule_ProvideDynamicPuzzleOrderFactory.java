/*
 * Supplies a DynamicPuzzleOrder to Dagger through the static CoreModule.provideDynamicPuzzleOrder,
 * so no module instance is involved. The factory holds one Provider for each of six dependencies,
 * pulls them all on every get call and hands them to the static helper. The helper also lets
 * callers build the order directly from plain values. A null result from the module method becomes
 * an exception instead of being passed on.
 */
package de.raltatia.whatsinthefoto.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class CoreModule_ProvideDynamicPuzzleOrderFactory implements Factory<DynamicPuzzleOrder> {
  private final Provider<StrategyLoader> loaderProvider;

  private final Provider<PuzzleOrder> defaultOrderProvider;

  private final Provider<String> strategyNameProvider;

  private final Provider<StrategyStore> strategyStoreProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  public CoreModule_ProvideDynamicPuzzleOrderFactory(Provider<StrategyLoader> loaderProvider,
      Provider<PuzzleOrder> defaultOrderProvider, Provider<String> strategyNameProvider,
      Provider<StrategyStore> strategyStoreProvider, Provider<Tracker> trackerProvider,
      Provider<DatabaseAdapter> dbProvider) {
    this.loaderProvider = loaderProvider;
    this.defaultOrderProvider = defaultOrderProvider;
    this.strategyNameProvider = strategyNameProvider;
    this.strategyStoreProvider = strategyStoreProvider;
    this.trackerProvider = trackerProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public DynamicPuzzleOrder get() {
    // No caching happens in this factory: each call resolves all six providers and invokes the
    // module method again.
    return provideDynamicPuzzleOrder(loaderProvider.get(), defaultOrderProvider.get(), strategyNameProvider.get(), strategyStoreProvider.get(), trackerProvider.get(), dbProvider.get());
  }

  public static CoreModule_ProvideDynamicPuzzleOrderFactory create(
      Provider<StrategyLoader> loaderProvider, Provider<PuzzleOrder> defaultOrderProvider,
      Provider<String> strategyNameProvider, Provider<StrategyStore> strategyStoreProvider,
      Provider<Tracker> trackerProvider, Provider<DatabaseAdapter> dbProvider) {
    return new CoreModule_ProvideDynamicPuzzleOrderFactory(loaderProvider, defaultOrderProvider, strategyNameProvider, strategyStoreProvider, trackerProvider, dbProvider);
  }

  /**
   * The last parameter is named dbProvider, but it takes a DatabaseAdapter value rather than a
   * Provider.
   */
  public static DynamicPuzzleOrder provideDynamicPuzzleOrder(StrategyLoader loader,
      PuzzleOrder defaultOrder, String strategyName, StrategyStore strategyStore, Tracker tracker,
      DatabaseAdapter dbProvider) {
    // Fails fast with the given message if the module method returns null.
    return Preconditions.checkNotNull(CoreModule.provideDynamicPuzzleOrder(loader, defaultOrder, strategyName, strategyStore, tracker, dbProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
