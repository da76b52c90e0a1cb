/*
 * Creates CoinDoublerPolicy objects from the settings preferences and two Boolean switches,
 * coinsDoublerEnabled and premiumRvEnabled. get() reads the three providers and passes the results
 * to newInstance(), which takes primitive booleans.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Provider;

public final class CoinDoublerPolicy_Factory implements Factory<CoinDoublerPolicy> {
  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<Boolean> coinsDoublerEnabledProvider;

  private final Provider<Boolean> premiumRvEnabledProvider;

  public CoinDoublerPolicy_Factory(Provider<SettingsPreferences> settingsProvider,
      Provider<Boolean> coinsDoublerEnabledProvider, Provider<Boolean> premiumRvEnabledProvider) {
    this.settingsProvider = settingsProvider;
    this.coinsDoublerEnabledProvider = coinsDoublerEnabledProvider;
    this.premiumRvEnabledProvider = premiumRvEnabledProvider;
  }

  @Override
  public CoinDoublerPolicy get() {
    // The two Provider<Boolean> values are auto-unboxed when passed to newInstance(), so a
    // provider that returns null makes this call throw NullPointerException instead of building a
    // policy.
    return newInstance(settingsProvider.get(), coinsDoublerEnabledProvider.get(), premiumRvEnabledProvider.get());
  }

  public static CoinDoublerPolicy_Factory create(Provider<SettingsPreferences> settingsProvider,
      Provider<Boolean> coinsDoublerEnabledProvider, Provider<Boolean> premiumRvEnabledProvider) {
    return new CoinDoublerPolicy_Factory(settingsProvider, coinsDoublerEnabledProvider, premiumRvEnabledProvider);
  }

  public static CoinDoublerPolicy newInstance(SettingsPreferences settings,
      boolean coinsDoublerEnabled, boolean premiumRvEnabled) {
    return new CoinDoublerPolicy(settings, coinsDoublerEnabled, premiumRvEnabled);
  }
}
