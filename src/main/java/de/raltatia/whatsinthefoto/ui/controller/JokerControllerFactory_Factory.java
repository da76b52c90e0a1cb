/*
 * Dagger factory that builds a JokerControllerFactory from eight providers. get resolves every
 * provider and passes the values to newInstance in a fixed order that matches the constructor.
 * create and the constructor only keep the providers. Two of the dependencies are plain Strings,
 * told apart only by their position.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.prestige.PrestigeRepository;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.MeasureJokers;

import javax.inject.Provider;

public final class JokerControllerFactory_Factory implements Factory<JokerControllerFactory> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<PrestigeRepository> prestigeRepositoryProvider;
  private final Provider<SettingsPreferences> settingsProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<MeasureJokers> measureJokersProvider;
  /**
   * Both String providers have the same type, so swapping them in create or the constructor would
   * still compile and silently pass the wrong value.
   */
  private final Provider<String> abTestShareButtonsProvider;
  private final Provider<String> abTestCrossPlatformShopProvider;

  public JokerControllerFactory_Factory(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<Tracker> trackerProvider,
      Provider<MeasureJokers> measureJokersProvider,
      Provider<String> abTestShareButtonsProvider,
      Provider<String> abTestCrossPlatformShopProvider) {
    this.soundProvider = soundProvider;
    this.databaseProvider = databaseProvider;
    this.prestigeRepositoryProvider = prestigeRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
    this.measureJokersProvider = measureJokersProvider;
    this.abTestShareButtonsProvider = abTestShareButtonsProvider;
    this.abTestCrossPlatformShopProvider = abTestCrossPlatformShopProvider;
  }

  @Override
  public JokerControllerFactory get() {
    // Every call resolves all eight providers again and builds a new JokerControllerFactory;
    // nothing is cached here.
    return newInstance(soundProvider.get(), databaseProvider.get(), prestigeRepositoryProvider.get(), settingsProvider.get(), trackerProvider.get(), measureJokersProvider.get(), abTestShareButtonsProvider.get(), abTestCrossPlatformShopProvider.get());
  }

  /**
   * Static entry point equal to the constructor; the argument order must match the field order
   * above.
   */
  public static JokerControllerFactory_Factory create(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<Tracker> trackerProvider,
      Provider<MeasureJokers> measureJokersProvider,
      Provider<String> abTestShareButtonsProvider,
      Provider<String> abTestCrossPlatformShopProvider) {
    return new JokerControllerFactory_Factory(soundProvider, databaseProvider, prestigeRepositoryProvider, settingsProvider, trackerProvider, measureJokersProvider, abTestShareButtonsProvider, abTestCrossPlatformShopProvider);
  }

  /**
   * Lets callers build the controller factory from ready values without providers; the argument
   * order is passed to the constructor unchanged.
   */
  public static JokerControllerFactory newInstance(SoundAdapter sound,
      DatabaseAdapter db, PrestigeRepository prestigeRepository, SettingsPreferences settings,
      Tracker tracker, MeasureJokers measureJokers, String abTestShareButtons,
      String abTestCrossPlatformShop) {
    return new JokerControllerFactory(sound, db, prestigeRepository, settings, tracker, measureJokers, abTestShareButtons, abTestCrossPlatformShop);
  }
}
