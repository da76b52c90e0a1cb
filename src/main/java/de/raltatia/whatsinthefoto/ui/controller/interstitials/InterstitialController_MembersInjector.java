/*
 * Fills the four injected fields of an InterstitialController from providers. injectMembers sets
 * all four at once, and the static helpers each set one field.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class InterstitialController_MembersInjector implements MembersInjector<InterstitialController> {
  private final Provider<Tracker> trackerProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;
  private final Provider<SettingsStorage> settingsProvider;
  private final Provider<DatabaseAdapter> databaseProvider;

  public InterstitialController_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<DatabaseAdapter> databaseProvider) {  
    // These checks only run when the JVM has assertions enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public void injectMembers(InterstitialController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether the instance is shared depends on the provider.
    instance.tracker = trackerProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.settings = settingsProvider.get();
    instance.database = databaseProvider.get();
  }

  /**
   * Factory that wraps the four providers in a new injector.
   */
  public static MembersInjector<InterstitialController> create(Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<DatabaseAdapter> databaseProvider) {  
      return new InterstitialController_MembersInjector(trackerProvider, flavorConfigProvider, settingsProvider, databaseProvider);
  }

  public static void injectTracker(InterstitialController instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectFlavorConfig(InterstitialController instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectSettings(InterstitialController instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectDatabase(InterstitialController instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }
}
