/*
 * Supplies EventImporter instances to the dependency injection graph. get() takes a fresh context,
 * database adapter, event loader and asset loader from their providers on every call and passes
 * them to the EventImporter constructor. It then runs the members injector over the new object, so
 * its injected fields are filled before it is returned. create() is the static entry point that
 * wires the five providers into one factory.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class EventImporter_Factory implements Factory<EventImporter> {
  private final MembersInjector<EventImporter> eventImporterMembersInjector;
  private final Provider<Context> appContextProvider;
  private final Provider<DatabaseAdapter> dbProvider;
  private final Provider<EventImporter.EventLoader> loaderProvider;
  private final Provider<EventAssetLoader> assetLoaderProvider;

  public EventImporter_Factory(
      MembersInjector<EventImporter> eventImporterMembersInjector,
      Provider<Context> appContextProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventImporter.EventLoader> loaderProvider,
      Provider<EventAssetLoader> assetLoaderProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as is and fails later in get().
    assert eventImporterMembersInjector != null;
    this.eventImporterMembersInjector = eventImporterMembersInjector;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  @Override
  public EventImporter get() {
    // Constructor injection happens first and field injection second, so fields set by the members
    // injector are not yet available inside the EventImporter constructor.
    return MembersInjectors.injectMembers(
        eventImporterMembersInjector, 
        new EventImporter(
            appContextProvider.get(), 
            dbProvider.get(), 
            loaderProvider.get(), 
            assetLoaderProvider.get()));
  }

  public static Factory<EventImporter> create(
      MembersInjector<EventImporter> eventImporterMembersInjector,
      Provider<Context> appContextProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventImporter.EventLoader> loaderProvider,
      Provider<EventAssetLoader> assetLoaderProvider) {  
    return new EventImporter_Factory(
        eventImporterMembersInjector, 
        appContextProvider, 
        dbProvider, 
        loaderProvider, 
        assetLoaderProvider);
  }
}
