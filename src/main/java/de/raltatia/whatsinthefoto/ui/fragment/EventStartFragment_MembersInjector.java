/*
 * Fills the five injected fields of an EventStartFragment from Dagger providers. The providers are
 * taken in once, through the constructor or create. Each injectMembers call then asks every
 * provider for a value with get(), in a fixed order. Whether that value is new or shared depends
 * on how each provider is bound. The static inject methods each set a single field for callers
 * that need only one dependency.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class EventStartFragment_MembersInjector implements MembersInjector<EventStartFragment> {
  private final Provider<EventAssetLoader> eventAssetLoaderProvider;
  private final Provider<EventAdapter> eventAdapterProvider;
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;
  private final Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider;

  public EventStartFragment_MembersInjector(Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider) {  
    // These assertions run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored as is and only shows up as a NullPointerException once injectMembers calls get() on
    // it.
    assert eventAssetLoaderProvider != null;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;  
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;  
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;  
    assert bonusPuzzleImporterProvider != null;
    this.bonusPuzzleImporterProvider = bonusPuzzleImporterProvider;
  }

  /**
   * Static factory that does the same as the constructor but hands back the MembersInjector
   * interface type.
   */
  public static MembersInjector<EventStartFragment> create(Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider) {
    return new EventStartFragment_MembersInjector(eventAssetLoaderProvider, eventAdapterProvider, databaseProvider, flavorConfigProvider, bonusPuzzleImporterProvider);
  }

  @Override
  public void injectMembers(EventStartFragment instance) {
    // The null check comes before any get() call, so a null target fails with a clear message and
    // no provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment fields are assigned directly, so they must be visible from this class in the
    // same package. If one get() throws, the fields before it stay set and the ones after it stay
    // untouched.
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    instance.database = databaseProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.bonusPuzzleImporter = bonusPuzzleImporterProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do no null check, so a null instance fails at
   * the assignment itself.
   */
  public static void injectEventAssetLoader(EventStartFragment instance, Provider<EventAssetLoader> eventAssetLoaderProvider) {
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
  }

  public static void injectEventAdapter(EventStartFragment instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectDatabase(EventStartFragment instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectFlavorConfig(EventStartFragment instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectBonusPuzzleImporter(EventStartFragment instance, Provider<BonusPuzzleImporter> bonusPuzzleImporterProvider) {
    instance.bonusPuzzleImporter = bonusPuzzleImporterProvider.get();
  }
}
