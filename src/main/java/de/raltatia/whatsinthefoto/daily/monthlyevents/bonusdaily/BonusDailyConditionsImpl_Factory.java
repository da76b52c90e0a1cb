/*
 * Builds BonusDailyConditionsImpl from four dependencies: the bonus puzzle database, a
 * DatabaseAdapter, AppConfig and a Boolean flag. The constructor only stores the providers, and
 * nothing is resolved until get(). Each get() call asks every provider once, in
 * constructor-argument order, and makes one new object. The static create wraps providers in a new
 * factory, while newInstance skips providers and takes already resolved values.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.AppConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class BonusDailyConditionsImpl_Factory implements Factory<BonusDailyConditionsImpl> {
  private final Provider<BonusDailyPuzzleDatabase> bonusDailyDbProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<AppConfig> appConfigProvider;

  /**
   * The flag is boxed here because providers carry objects. newInstance takes a primitive boolean
   * instead, so callers on that path must pass a definite true or false.
   */
  private final Provider<Boolean> bonusDailyRemoteFlagEnabledProvider;

  public BonusDailyConditionsImpl_Factory(
      Provider<BonusDailyPuzzleDatabase> bonusDailyDbProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<Boolean> bonusDailyRemoteFlagEnabledProvider) {
    this.bonusDailyDbProvider = bonusDailyDbProvider;
    this.databaseProvider = databaseProvider;
    this.appConfigProvider = appConfigProvider;
    this.bonusDailyRemoteFlagEnabledProvider = bonusDailyRemoteFlagEnabledProvider;
  }

  @Override
  public BonusDailyConditionsImpl get() {
    // Every get() reads all four providers again, so any provider that yields new objects hands
    // fresh dependencies to each new conditions instance.
    return new BonusDailyConditionsImpl(bonusDailyDbProvider.get(), databaseProvider.get(), appConfigProvider.get(), bonusDailyRemoteFlagEnabledProvider.get());
  }

  public static BonusDailyConditionsImpl_Factory create(
      Provider<BonusDailyPuzzleDatabase> bonusDailyDbProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<Boolean> bonusDailyRemoteFlagEnabledProvider) {
    return new BonusDailyConditionsImpl_Factory(bonusDailyDbProvider, databaseProvider, appConfigProvider, bonusDailyRemoteFlagEnabledProvider);
  }

  public static BonusDailyConditionsImpl newInstance(
      BonusDailyPuzzleDatabase bonusDailyDb,
      DatabaseAdapter database,
      AppConfig appConfig,
      boolean bonusDailyRemoteFlagEnabled) {
    return new BonusDailyConditionsImpl(bonusDailyDb, database, appConfig, bonusDailyRemoteFlagEnabled);
  }
}
