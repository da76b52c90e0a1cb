/*
 * Supplies the EventAssetLoader binding by calling RemoteModule.provideEventAssetLoader with the
 * application and flavor config from its providers. get() calls the module method every time, so
 * sharing of the loader is decided by the scope around this factory and not here. The non-null
 * check makes a null return fail at once with the stated message.
 */
package de.raltatia.whatsinthefoto.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;

import javax.inject.Provider;

public final class RemoteModule_ProvideEventAssetLoaderFactory implements Factory<EventAssetLoader> {
  private final RemoteModule module;
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<FlavorConfig> fcProvider;

  public RemoteModule_ProvideEventAssetLoaderFactory(RemoteModule module, Provider<WhatsInTheFoto> appProvider, Provider<FlavorConfig> fcProvider) {  
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert fcProvider != null;
    this.fcProvider = fcProvider;
  }

  @Override
  public EventAssetLoader get() {  
    // The providers are read in the module method's parameter order: application first, then
    // flavor config.
    return Preconditions.checkNotNull(
        module.provideEventAssetLoader(appProvider.get(), fcProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventAssetLoader> create(RemoteModule module, Provider<WhatsInTheFoto> appProvider, Provider<FlavorConfig> fcProvider) {  
    return new RemoteModule_ProvideEventAssetLoaderFactory(module, appProvider, fcProvider);
  }
}
