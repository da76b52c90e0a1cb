/*
 * Hands Dagger the CoroutineContext returned by ApplicationModule.provideMainCoroutineContext. A
 * null result is turned into a NullPointerException whose message states the non-@Nullable rule.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class ApplicationModule_ProvideMainCoroutineContextFactory implements Factory<CoroutineContext> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMainCoroutineContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContext get() {
    return provideMainCoroutineContext(module);
  }

  /**
   * create only calls the constructor. The module reference it stores is read again on every
   * get(), and nothing is cached.
   */
  public static ApplicationModule_ProvideMainCoroutineContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMainCoroutineContextFactory(module);
  }

  public static CoroutineContext provideMainCoroutineContext(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMainCoroutineContext(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
