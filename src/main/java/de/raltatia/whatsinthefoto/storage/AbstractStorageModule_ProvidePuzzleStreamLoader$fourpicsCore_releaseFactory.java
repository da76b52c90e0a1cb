package de.raltatia.whatsinthefoto.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.storage.database.StreamLoader;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class AbstractStorageModule_ProvidePuzzleStreamLoader$fourpicsCore_releaseFactory implements Factory<StreamLoader> {
  private final AbstractStorageModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  public AbstractStorageModule_ProvidePuzzleStreamLoader$fourpicsCore_releaseFactory(AbstractStorageModule module,
      Provider<WhatsInTheFoto> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public StreamLoader get() {
    // The application is read from its provider on each call, and a new call to the module follows
    // each time.
    return providePuzzleStreamLoader$fourpicsCore_release(module, appProvider.get());
  }

  public static AbstractStorageModule_ProvidePuzzleStreamLoader$fourpicsCore_releaseFactory create(AbstractStorageModule module,
      Provider<WhatsInTheFoto> appProvider) {
    return new AbstractStorageModule_ProvidePuzzleStreamLoader$fourpicsCore_releaseFactory(module, appProvider);
  }

  public static StreamLoader providePuzzleStreamLoader$fourpicsCore_release(AbstractStorageModule instance,
      WhatsInTheFoto app) {
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(instance.providePuzzleStreamLoader$fourpicsCore_release(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
