package de.raltatia.whatsinthefoto.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class AbstractStorageModule_ProvideDatabaseOpenHelper$fourpicsCore_releaseFactory implements Factory<DatabaseOpenHelper> {
  private final AbstractStorageModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  public AbstractStorageModule_ProvideDatabaseOpenHelper$fourpicsCore_releaseFactory(AbstractStorageModule module,
      Provider<WhatsInTheFoto> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public DatabaseOpenHelper get() {
    // Nothing is cached here, so every call asks the module for a helper again.
    return provideDatabaseOpenHelper$fourpicsCore_release(module, appProvider.get());
  }

  public static AbstractStorageModule_ProvideDatabaseOpenHelper$fourpicsCore_releaseFactory create(AbstractStorageModule module,
      Provider<WhatsInTheFoto> appProvider) {
    return new AbstractStorageModule_ProvideDatabaseOpenHelper$fourpicsCore_releaseFactory(module, appProvider);
  }

  public static DatabaseOpenHelper provideDatabaseOpenHelper$fourpicsCore_release(AbstractStorageModule instance,
      WhatsInTheFoto app) {
    // The module's result is checked, so a null return throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(instance.provideDatabaseOpenHelper$fourpicsCore_release(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
