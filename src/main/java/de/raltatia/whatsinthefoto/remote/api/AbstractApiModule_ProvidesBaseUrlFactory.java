/*
 * Dagger factory for the "pvp-api-base-url" string: get() takes the environment name from
 * envProvider and runs it through the module's providesBaseUrl. The system property and the env
 * rule there decide the result.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbstractApiModule_ProvidesBaseUrlFactory implements Factory<String> {
  private final AbstractApiModule module;

  private final Provider<String> envProvider;

  public AbstractApiModule_ProvidesBaseUrlFactory(
      AbstractApiModule module, Provider<String> envProvider) {
    this.module = module;
    this.envProvider = envProvider;
  }

  @Override
  public String get() {
    // The env value is read on every get() call, not once at construction.
    return providesBaseUrl(module, envProvider.get());
  }

  public static AbstractApiModule_ProvidesBaseUrlFactory create(AbstractApiModule module, Provider<String> envProvider) {
    return new AbstractApiModule_ProvidesBaseUrlFactory(module, envProvider);
  }

  /** Proxies {@link AbstractApiModule#providesBaseUrl(String)}. */
  public static String providesBaseUrl(AbstractApiModule instance, String env) {
    return Preconditions.checkNotNull(
        instance.providesBaseUrl(env), "Cannot return null from a non-@Nullable @Provides method");
  }
}
