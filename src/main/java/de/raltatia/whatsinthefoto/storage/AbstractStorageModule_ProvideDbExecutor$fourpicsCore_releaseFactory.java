package de.raltatia.whatsinthefoto.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

@SuppressWarnings("WeakerAccess")
public final class AbstractStorageModule_ProvideDbExecutor$fourpicsCore_releaseFactory implements Factory<Executor> {
  private final AbstractStorageModule module;

  public AbstractStorageModule_ProvideDbExecutor$fourpicsCore_releaseFactory(AbstractStorageModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    // There are no providers to resolve, so get() passes straight through to the module.
    return provideDbExecutor$fourpicsCore_release(module);
  }

  public static AbstractStorageModule_ProvideDbExecutor$fourpicsCore_releaseFactory create(AbstractStorageModule module) {
    return new AbstractStorageModule_ProvideDbExecutor$fourpicsCore_releaseFactory(module);
  }

  public static Executor provideDbExecutor$fourpicsCore_release(AbstractStorageModule instance) {
    // The check turns a null executor into a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideDbExecutor$fourpicsCore_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
