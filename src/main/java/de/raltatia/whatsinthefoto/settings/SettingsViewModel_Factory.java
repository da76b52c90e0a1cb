/*
 * Dagger factory that builds a new SettingsViewModel on each get call, resolving its
 * TrackingPreferences from the held provider at that moment; newInstance does the same
 * construction when the caller already has the preferences.
 */
package de.raltatia.whatsinthefoto.settings;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.TrackingPreferences;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<TrackingPreferences> trackingPreferencesProvider;

  public SettingsViewModel_Factory(Provider<TrackingPreferences> trackingPreferencesProvider) {
    this.trackingPreferencesProvider = trackingPreferencesProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(trackingPreferencesProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<TrackingPreferences> trackingPreferencesProvider) {
    return new SettingsViewModel_Factory(trackingPreferencesProvider);
  }

  /**
   * Called by get, so a change to the view model's constructor arguments has to be made here
   * first.
   */
  public static SettingsViewModel newInstance(TrackingPreferences trackingPreferences) {
    return new SettingsViewModel(trackingPreferences);
  }
}
