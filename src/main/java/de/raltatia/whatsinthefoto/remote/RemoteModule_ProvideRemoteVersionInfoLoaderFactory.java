/*
 * Supplies RemoteVersionInfoLoader by calling RemoteModule.provideRemoteVersionInfoLoader with a
 * tracker and flavor config from its providers. The binding is unscoped, so each get() returns a
 * new loader with its own cached request. The update list is therefore fetched once per loader
 * instance, not once for the whole app.
 */
package de.raltatia.whatsinthefoto.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class RemoteModule_ProvideRemoteVersionInfoLoaderFactory implements Factory<RemoteVersionInfoLoader> {
  private final RemoteModule module;
  private final Provider<Tracker> trackerProvider;
  private final Provider<FlavorConfig> fcProvider;

  public RemoteModule_ProvideRemoteVersionInfoLoaderFactory(RemoteModule module, Provider<Tracker> trackerProvider, Provider<FlavorConfig> fcProvider) {  
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert fcProvider != null;
    this.fcProvider = fcProvider;
  }

  @Override
  public RemoteVersionInfoLoader get() {  
    // A null return from the module fails here with the message, rather than later where the
    // loader is used.
    return Preconditions.checkNotNull(
        module.provideRemoteVersionInfoLoader(trackerProvider.get(), fcProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteVersionInfoLoader> create(RemoteModule module, Provider<Tracker> trackerProvider, Provider<FlavorConfig> fcProvider) {  
    return new RemoteModule_ProvideRemoteVersionInfoLoaderFactory(module, trackerProvider, fcProvider);
  }
}
