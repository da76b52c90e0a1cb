/*
 * Creates InterstitialPolicyProvider objects from the application object, the ad configuration and
 * the database adapter. get() pulls one value from each stored provider in that order and passes
 * them to newInstance(), which is the only place the constructor is called; create() just wraps
 * the three providers.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.config.AdConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class InterstitialPolicyProvider_Factory implements Factory<InterstitialPolicyProvider> {
  private final Provider<WhatsInTheFoto> appProvider;

  private final Provider<AdConfig> configProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  public InterstitialPolicyProvider_Factory(Provider<WhatsInTheFoto> appProvider,
      Provider<AdConfig> configProvider, Provider<DatabaseAdapter> databaseProvider) {
    this.appProvider = appProvider;
    this.configProvider = configProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InterstitialPolicyProvider get() {
    // The providers are read on every get(), so each call yields a new policy object built from
    // whatever the providers return at that time.
    return newInstance(appProvider.get(), configProvider.get(), databaseProvider.get());
  }

  public static InterstitialPolicyProvider_Factory create(
      Provider<WhatsInTheFoto> appProvider, Provider<AdConfig> configProvider,
      Provider<DatabaseAdapter> databaseProvider) {
    return new InterstitialPolicyProvider_Factory(appProvider, configProvider, databaseProvider);
  }

  public static InterstitialPolicyProvider newInstance(WhatsInTheFoto app, AdConfig config,
      DatabaseAdapter database) {
    return new InterstitialPolicyProvider(app, config, database);
  }
}
