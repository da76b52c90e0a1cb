package de.raltatia.whatsinthefoto.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("WeakerAccess")
public final class AbstractStorageModule_ProvideDbCoroutineDispatcher$fourpicsCore_releaseFactory implements Factory<CoroutineDispatcher> {
  private final AbstractStorageModule module;

  /**
   * The executor is resolved only inside get(), so its binding is not touched when the factory is
   * built.
   */
  private final Provider<Executor> executorProvider;

  public AbstractStorageModule_ProvideDbCoroutineDispatcher$fourpicsCore_releaseFactory(AbstractStorageModule module,
      Provider<Executor> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDbCoroutineDispatcher$fourpicsCore_release(module, executorProvider.get());
  }

  public static AbstractStorageModule_ProvideDbCoroutineDispatcher$fourpicsCore_releaseFactory create(AbstractStorageModule module,
      Provider<Executor> executorProvider) {
    return new AbstractStorageModule_ProvideDbCoroutineDispatcher$fourpicsCore_releaseFactory(module, executorProvider);
  }

  public static CoroutineDispatcher provideDbCoroutineDispatcher$fourpicsCore_release(AbstractStorageModule instance,
      Executor executor) {
    // A null dispatcher from the module throws a NullPointerException with this message and never
    // reaches callers.
    return Preconditions.checkNotNull(instance.provideDbCoroutineDispatcher$fourpicsCore_release(executor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
