/*
 * Fills the four injected fields of BonusPuzzleAlarmReceiver, namely database, flavor config,
 * bonus-puzzle importer and tracker, from providers passed at construction. The application
 * component's inject call leads to injectMembers, which throws NullPointerException for a null
 * receiver and otherwise calls each provider once and assigns the results in field order. Each
 * static inject method sets a single field on one given instance from a given provider, without
 * the null check.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class BonusPuzzleAlarmReceiver_MembersInjector implements MembersInjector<BonusPuzzleAlarmReceiver> {
  /**
   * The providers are kept for the injector's lifetime, so each injection asks them again rather
   * than reusing an earlier value.
   */
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;
  private final Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider;
  private final Provider<Tracker> trackerProvider;

  public BonusPuzzleAlarmReceiver_MembersInjector(Provider<DatabaseAdapter> databaseProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider,
      Provider<Tracker> trackerProvider) {  
    // These asserts check only when the runtime enables assertions; otherwise a null provider is
    // stored and first shows up at its get() call.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert bonusPuzzleImporterProvider != null;
    this.bonusPuzzleImporterProvider = bonusPuzzleImporterProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<BonusPuzzleAlarmReceiver> create(Provider<DatabaseAdapter> databaseProvider, Provider<FlavorConfig> flavorConfigProvider, Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider, Provider<Tracker> trackerProvider) {  
      return new BonusPuzzleAlarmReceiver_MembersInjector(databaseProvider, flavorConfigProvider, bonusPuzzleImporterProvider, trackerProvider);
  }

  @Override
  public void injectMembers(BonusPuzzleAlarmReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in the receiver's declaration order, and get() is called once per field
    // per injection.
    instance.database = databaseProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.bonusPuzzleImporter = bonusPuzzleImporterProvider.get();
    instance.tracker = trackerProvider.get();
  }

  public static void injectDatabase(BonusPuzzleAlarmReceiver instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectFlavorConfig(BonusPuzzleAlarmReceiver instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectBonusPuzzleImporter(BonusPuzzleAlarmReceiver instance, Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider) {
    instance.bonusPuzzleImporter = bonusPuzzleImporterProvider.get();
  }

  public static void injectTracker(BonusPuzzleAlarmReceiver instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
