/*
 * Adapts RemoteModule's EventAssetLoader provider method to Dagger's Factory interface. The
 * instance holds the module and the two providers given at construction. Every get() call asks
 * both providers for a value and hands them, with the module, to the static proxy, which calls the
 * module method. create() builds the factory, and the proxy can also be called directly with ready
 * values.
 */
package de.raltatia.whatsinthefoto.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.AppConfig;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class RemoteModule_ProvideEventAssetLoader$fourpicsCore_releaseFactory implements Factory<EventAssetLoader> {
  private final RemoteModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  private final Provider<AppConfig> configProvider;

  public RemoteModule_ProvideEventAssetLoader$fourpicsCore_releaseFactory(RemoteModule module,
      Provider<WhatsInTheFoto> appProvider, Provider<AppConfig> configProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.configProvider = configProvider;
  }

  @Override
  public EventAssetLoader get() {
    return provideEventAssetLoader$fourpicsCore_release(
        module, appProvider.get(), configProvider.get());
  }

  public static RemoteModule_ProvideEventAssetLoader$fourpicsCore_releaseFactory create(RemoteModule module,
      Provider<WhatsInTheFoto> appProvider, Provider<AppConfig> configProvider) {
    return new RemoteModule_ProvideEventAssetLoader$fourpicsCore_releaseFactory(
        module, appProvider, configProvider);
  }

  /** Proxies {@link RemoteModule#provideEventAssetLoader$fourpicsCore_release(WhatsInTheFoto, AppConfig)}. */
  public static EventAssetLoader provideEventAssetLoader$fourpicsCore_release(
      RemoteModule instance, WhatsInTheFoto app, AppConfig config) {
    // A null return from the module throws a NullPointerException with this message instead of
    // reaching the object graph.
    return Preconditions.checkNotNull(
        instance.provideEventAssetLoader$fourpicsCore_release(app, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
