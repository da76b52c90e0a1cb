/*
 * Dagger factory for the GetPremium command, which is built with SettingsPreferences. get takes
 * the preferences from the stored provider each time it runs, and newInstance accepts a
 * preferences object directly.
 */
package de.raltatia.whatsinthefoto.webbridge.command;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Provider;

public final class GetPremium_Factory implements Factory<GetPremium> {
  private final Provider<SettingsPreferences> prefsProvider;

  public GetPremium_Factory(Provider<SettingsPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public GetPremium get() {
    return new GetPremium(prefsProvider.get());
  }

  public static GetPremium_Factory create(Provider<SettingsPreferences> prefsProvider) {
    return new GetPremium_Factory(prefsProvider);
  }

  public static GetPremium newInstance(SettingsPreferences prefs) {
    return new GetPremium(prefs);
  }
}
