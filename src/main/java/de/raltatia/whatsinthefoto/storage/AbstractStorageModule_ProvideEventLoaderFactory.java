/*
 * Dagger factory that builds the event loader by taking a FlavorConfig from its provider and
 * passing it to the module's provideEventLoader.
 */
package de.raltatia.whatsinthefoto.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.EventImporter;

import javax.inject.Provider;

public final class AbstractStorageModule_ProvideEventLoaderFactory implements Factory<EventImporter.EventLoader> {
  private final AbstractStorageModule module;
  private final Provider<FlavorConfig> fcProvider;

  public AbstractStorageModule_ProvideEventLoaderFactory(AbstractStorageModule module, Provider<FlavorConfig> fcProvider) {  
    assert module != null;
    this.module = module;
    assert fcProvider != null;
    this.fcProvider = fcProvider;
  }

  @Override
  public EventImporter.EventLoader get() {  
    // The module is called on every get, so any reuse of the loader comes from scoping outside
    // this factory; a null result throws here.
    return Preconditions.checkNotNull(
        module.provideEventLoader(fcProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventImporter.EventLoader> create(AbstractStorageModule module, Provider<FlavorConfig> fcProvider) {  
    return new AbstractStorageModule_ProvideEventLoaderFactory(module, fcProvider);
  }
}
