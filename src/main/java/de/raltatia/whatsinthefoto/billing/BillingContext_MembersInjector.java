/*
 * Fills the five injected fields of a BillingContext from providers. The constructor and the
 * create factory store one provider per field. injectMembers pulls one value from each provider
 * and writes it straight into the package-private field. The static inject methods each set a
 * single field from a single provider.
 */
package de.raltatia.whatsinthefoto.billing;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class BillingContext_MembersInjector implements MembersInjector<BillingContext> {
  private final Provider<SettingsStorage> settingsProvider;
  private final Provider<DatabaseAdapter> databaseAdapterProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<FlavorConfig> configProvider;
  private final Provider<AvailableBillingProducts<Product>>
      availableBillingProductsProvider;

  public BillingContext_MembersInjector(
      Provider<SettingsStorage> settingsProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> configProvider,
      Provider<AvailableBillingProducts<Product>>
          availableBillingProductsProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider shows up
    // later, when injectMembers calls get on it.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert databaseAdapterProvider != null;
    this.databaseAdapterProvider = databaseAdapterProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert availableBillingProductsProvider != null;
    this.availableBillingProductsProvider = availableBillingProductsProvider;
  }

  /**
   * Same as the constructor, exposed as a static factory.
   */
  public static MembersInjector<BillingContext> create(
      Provider<SettingsStorage> settingsProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> configProvider,
      Provider<AvailableBillingProducts<Product>> availableBillingProductsProvider) {
    return new BillingContext_MembersInjector(
        settingsProvider, databaseAdapterProvider, trackerProvider, configProvider, availableBillingProductsProvider);
  }

  @Override
  public void injectMembers(BillingContext instance) {
    // Rejects null explicitly, with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get is a fresh request to the provider; whether it returns a shared instance depends on
    // how that provider is bound.
    instance.settings = settingsProvider.get();
    instance.databaseAdapter = databaseAdapterProvider.get();
    instance.tracker = trackerProvider.get();
    instance.config = configProvider.get();
    instance.availableBillingProducts = availableBillingProductsProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do no null check on the instance.
   */
  public static void injectSettings(BillingContext instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectDatabaseAdapter(BillingContext instance, Provider<DatabaseAdapter> databaseAdapterProvider) {
    instance.databaseAdapter = databaseAdapterProvider.get();
  }

  public static void injectTracker(BillingContext instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectConfig(BillingContext instance, Provider<FlavorConfig> configProvider) {
    instance.config = configProvider.get();
  }

  public static void injectAvailableBillingProducts(BillingContext instance, Provider<AvailableBillingProducts<Product>> availableBillingProductsProvider) {
    instance.availableBillingProducts = availableBillingProductsProvider.get();
  }
}
