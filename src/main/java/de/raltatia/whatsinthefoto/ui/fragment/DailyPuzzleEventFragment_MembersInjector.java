/*
 * Fills the injectable fields of a DailyPuzzleEventFragment. create wraps the constructor, which
 * stores a BaseFragment injector and four providers. Each injectMembers call runs the BaseFragment
 * injector first. It then sets eventAssetLoader, eventAdapter, database and flavorConfig from a
 * fresh get() on each provider.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class DailyPuzzleEventFragment_MembersInjector implements MembersInjector<DailyPuzzleEventFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<EventAssetLoader> eventAssetLoaderProvider;
  private final Provider<EventAdapter> eventAdapterProvider;
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;

  /**
   * Null providers are only caught by these asserts when Java assertions are enabled; otherwise
   * the failure shows up as a NullPointerException at injection time.
   */
  public DailyPuzzleEventFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<EventAssetLoader> eventAssetLoaderProvider, Provider<EventAdapter> eventAdapterProvider, Provider<DatabaseAdapter> databaseProvider, Provider<FlavorConfig> flavorConfigProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventAssetLoaderProvider != null;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  @Override
  public void injectMembers(DailyPuzzleEventFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are set before the fragment's own fields.
    supertypeInjector.injectMembers(instance);
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    instance.database = databaseProvider.get();
    // get() is called per injection, so whether fragments share these objects is decided by each
    // provider, not here.
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static MembersInjector<DailyPuzzleEventFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<EventAssetLoader> eventAssetLoaderProvider, Provider<EventAdapter> eventAdapterProvider, Provider<DatabaseAdapter> databaseProvider, Provider<FlavorConfig> flavorConfigProvider) {  
      return new DailyPuzzleEventFragment_MembersInjector(supertypeInjector, eventAssetLoaderProvider, eventAdapterProvider, databaseProvider, flavorConfigProvider);
  }
}
