package de.raltatia.whatsinthefoto.storage;

import com.squareup.sqlbrite2.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class StorageModule_ProvideQueryLogger$fourpicsCore_releaseFactory implements Factory<SqlBrite.Logger> {
  private final StorageModule module;

  public StorageModule_ProvideQueryLogger$fourpicsCore_releaseFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public SqlBrite.Logger get() {
    // Every call goes back to the module, and no logger is kept here.
    return provideQueryLogger$fourpicsCore_release(module);
  }

  public static StorageModule_ProvideQueryLogger$fourpicsCore_releaseFactory create(StorageModule module) {
    return new StorageModule_ProvideQueryLogger$fourpicsCore_releaseFactory(module);
  }

  public static SqlBrite.Logger provideQueryLogger$fourpicsCore_release(StorageModule instance) {
    // A null logger from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideQueryLogger$fourpicsCore_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
