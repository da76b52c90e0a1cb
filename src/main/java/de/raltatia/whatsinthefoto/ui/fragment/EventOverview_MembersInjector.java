/*
 * Fills EventOverview's injected fields from four providers, including the sound field that
 * EventOverview inherits. injectMembers assigns all four fields in one call. The static helpers
 * each set a single field, covering db, events and assetLoader but not sound. create is a factory
 * that wraps the constructor with the same four providers.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class EventOverview_MembersInjector implements MembersInjector<EventOverview> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<DatabaseAdapter> dbProvider;
  private final Provider<EventAdapter> eventsProvider;
  private final Provider<EventAssetLoader> assetLoaderProvider;
  public EventOverview_MembersInjector(Provider<SoundAdapter> soundProvider, Provider<DatabaseAdapter> dbProvider, Provider<EventAdapter> eventsProvider, Provider<EventAssetLoader> assetLoaderProvider) {
      assert soundProvider != null;
    this.soundProvider = soundProvider;
      assert dbProvider != null;
    this.dbProvider = dbProvider;
      assert eventsProvider != null;
    this.eventsProvider = eventsProvider;
      assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  @Override
  public void injectMembers(EventOverview instance) {
      // A null target fails at once with an explanatory NullPointerException, before any provider
      // is queried.
      if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
    // Each field receives whatever its provider returns; whether that object is shared depends on
    // the provider's binding.
    instance.sound = soundProvider.get();
      instance.db = dbProvider.get();
      instance.events = eventsProvider.get();
      instance.assetLoader = assetLoaderProvider.get();
  }

  /**
   * Same as calling the constructor; it exists so callers can obtain the injector through the
   * MembersInjector interface.
   */
  public static MembersInjector<EventOverview> create(Provider<SoundAdapter> soundProvider, Provider<DatabaseAdapter> dbProvider, Provider<EventAdapter> eventsProvider, Provider<EventAssetLoader> assetLoaderProvider) {
      return new EventOverview_MembersInjector(soundProvider, dbProvider, eventsProvider, assetLoaderProvider);
  }

  /**
   * Sets one field from its provider without touching the others.
   */
  public static void injectDb(EventOverview instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }

  public static void injectEvents(EventOverview instance, Provider<EventAdapter> eventsProvider) {
    instance.events = eventsProvider.get();
  }

  public static void injectAssetLoader(EventOverview instance, Provider<EventAssetLoader> assetLoaderProvider) {
    instance.assetLoader = assetLoaderProvider.get();
  }
}
