/*
 * Fills the injected fields of the solution input controller from one Dagger provider per
 * dependency. The static create method builds the injector from six providers, and injectMembers
 * then assigns all six fields, one get() each. The static per-field methods assign a single field
 * from a given provider. Whether get() returns a shared or a new object depends on each provider's
 * scope.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.TutorialModeCondition;

import javax.inject.Provider;

public final class SolutionInputController_MembersInjector implements MembersInjector<SolutionInputController> {
  private final Provider<ShareChannelConfig> shareChannelConfigProvider;
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<TutorialModeCondition> conditionProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<SettingsStorage> settingsProvider;

  /**
   * The asserts reject null providers only when the JVM runs with assertions enabled.
   */
  public SolutionInputController_MembersInjector(
      Provider<ShareChannelConfig> shareChannelConfigProvider, Provider<DatabaseAdapter> databaseProvider,
      Provider<TutorialModeCondition> conditionProvider, Provider<FlavorConfig> flavorConfigProvider,
      Provider<Tracker> trackerProvider, Provider<SettingsStorage> settingsProvider) {  
    assert shareChannelConfigProvider != null;
    this.shareChannelConfigProvider = shareChannelConfigProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert conditionProvider != null;
    this.conditionProvider = conditionProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Factory used in place of the constructor; it passes the providers through in the same order.
   */
  public static MembersInjector<SolutionInputController> create(
      Provider<ShareChannelConfig> shareChannelConfigProvider, Provider<DatabaseAdapter> databaseProvider,
      Provider<TutorialModeCondition> conditionProvider, Provider<FlavorConfig> flavorConfigProvider,
      Provider<Tracker> trackerProvider, Provider<SettingsStorage> settingsProvider) {  
       return new SolutionInputController_MembersInjector(shareChannelConfigProvider, databaseProvider, conditionProvider, flavorConfigProvider, trackerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(SolutionInputController instance) {
    // A null instance fails at once rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All six fields are set on every call, so injecting twice replaces every dependency with a
    // fresh get() result.
    instance.shareChannelConfig = shareChannelConfigProvider.get();
    instance.database = databaseProvider.get();
    instance.condition = conditionProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.tracker = trackerProvider.get();
    instance.settings = settingsProvider.get();
  }

  /**
   * Sets only this field, leaving the other five unchanged.
   */
  public static void injectShareChannelConfig(SolutionInputController instance, Provider<ShareChannelConfig> shareChannelConfigProvider) {
    instance.shareChannelConfig = shareChannelConfigProvider.get();
  }

  public static void injectDatabase(SolutionInputController instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectCondition(SolutionInputController instance, Provider<TutorialModeCondition> conditionProvider) {
    instance.condition = conditionProvider.get();
  }

  public static void injectFlavorConfig(SolutionInputController instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectTracker(SolutionInputController instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectSettings(SolutionInputController instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}
