/*
 * Fills the injectable fields of a DailyPuzzleEventOverviewDialogFragment. After a null check, the
 * DarkAlertFragment injector runs on the instance. Then db, events and assetLoader are each set
 * from a fresh get() on their provider. create only forwards its arguments to the constructor.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class DailyPuzzleEventOverviewDialogFragment_MembersInjector implements MembersInjector<DailyPuzzleEventOverviewDialogFragment> {
  private final MembersInjector<DarkAlertFragment> supertypeInjector;
  private final Provider<DatabaseAdapter> dbProvider;
  private final Provider<EventAdapter> eventsProvider;
  private final Provider<EventAssetLoader> assetLoaderProvider;

  /**
   * The asserts check the providers only when Java assertions are enabled.
   */
  public DailyPuzzleEventOverviewDialogFragment_MembersInjector(MembersInjector<DarkAlertFragment> supertypeInjector, Provider<DatabaseAdapter> dbProvider, Provider<EventAdapter> eventsProvider, Provider<EventAssetLoader> assetLoaderProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert eventsProvider != null;
    this.eventsProvider = eventsProvider;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  @Override
  public void injectMembers(DailyPuzzleEventOverviewDialogFragment instance) {
    // A null instance fails fast with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DarkAlertFragment's members are filled before the dialog's own three fields.
    supertypeInjector.injectMembers(instance);
    // Each provider is queried once per injection; whether dialogs share an instance is up to the
    // provider.
    instance.db = dbProvider.get();
    instance.events = eventsProvider.get();
    instance.assetLoader = assetLoaderProvider.get();
  }

  public static MembersInjector<DailyPuzzleEventOverviewDialogFragment> create(MembersInjector<DarkAlertFragment> supertypeInjector, Provider<DatabaseAdapter> dbProvider, Provider<EventAdapter> eventsProvider, Provider<EventAssetLoader> assetLoaderProvider) {  
      return new DailyPuzzleEventOverviewDialogFragment_MembersInjector(supertypeInjector, dbProvider, eventsProvider, assetLoaderProvider);
  }
}
