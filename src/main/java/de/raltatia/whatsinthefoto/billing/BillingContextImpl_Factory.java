/*
 * Builds BillingContextImpl objects for Dagger from six providers: settings, the database adapter,
 * the product info cache, the general tracker, the billing tracker and the app config. get() pulls
 * one value from each provider in that order and passes them positionally to the constructor.
 * newInstance takes the six values already resolved and skips the providers entirely.
 */
package de.raltatia.whatsinthefoto.billing;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.AppConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class BillingContextImpl_Factory implements Factory<BillingContextImpl> {
  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<DatabaseAdapter> databaseAdapterProvider;

  private final Provider<ProductInfoCache> productInfosProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<BillingTracker> billingTrackerProvider;

  private final Provider<AppConfig> appConfigProvider;

  public BillingContextImpl_Factory(
      Provider<SettingsPreferences> settingsProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<ProductInfoCache> productInfosProvider,
      Provider<Tracker> trackerProvider,
      Provider<BillingTracker> billingTrackerProvider,
      Provider<AppConfig> appConfigProvider) {
    this.settingsProvider = settingsProvider;
    this.databaseAdapterProvider = databaseAdapterProvider;
    this.productInfosProvider = productInfosProvider;
    this.trackerProvider = trackerProvider;
    this.billingTrackerProvider = billingTrackerProvider;
    this.appConfigProvider = appConfigProvider;
  }

  /**
   * Each call constructs a new BillingContextImpl; this factory keeps no cached instance. Reuse
   * depends on how callers wrap it. A provider that throws aborts the call before construction.
   */
  @Override
  public BillingContextImpl get() {
    return new BillingContextImpl(
        settingsProvider.get(), databaseAdapterProvider.get(), productInfosProvider.get(), trackerProvider.get(), billingTrackerProvider.get(), appConfigProvider.get());
  }

  /**
   * Only stores the providers; none of them is asked for a value until get runs.
   */
  public static BillingContextImpl_Factory create(
      Provider<SettingsPreferences> settingsProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<ProductInfoCache> productInfosProvider,
      Provider<Tracker> trackerProvider,
      Provider<BillingTracker> billingTrackerProvider,
      Provider<AppConfig> appConfigProvider) {
    return new BillingContextImpl_Factory(settingsProvider, databaseAdapterProvider, productInfosProvider, trackerProvider, billingTrackerProvider, appConfigProvider);
  }

  /**
   * Direct construction path for callers that already hold every dependency; the argument order
   * must match the constructor's.
   */
  public static BillingContextImpl newInstance(SettingsPreferences settings,
      DatabaseAdapter databaseAdapter, ProductInfoCache productInfos, Tracker tracker,
      BillingTracker billingTracker, AppConfig appConfig) {
    return new BillingContextImpl(settings, databaseAdapter, productInfos, tracker, billingTracker, appConfig);
  }
}
