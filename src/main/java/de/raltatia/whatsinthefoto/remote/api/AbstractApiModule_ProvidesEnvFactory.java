/*
 * Dagger factory for the "pvp-api-env" string, which forwards to the module's providesEnv and so
 * to the subclass's getEnv; ApiModule returns "prod". A null from getEnv throws
 * NullPointerException in the proxy.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbstractApiModule_ProvidesEnvFactory implements Factory<String> {
  private final AbstractApiModule module;

  public AbstractApiModule_ProvidesEnvFactory(AbstractApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesEnv(module);
  }

  public static AbstractApiModule_ProvidesEnvFactory create(AbstractApiModule module) {
    return new AbstractApiModule_ProvidesEnvFactory(module);
  }

  /** Proxies {@link AbstractApiModule#providesEnv()}. */
  public static String providesEnv(AbstractApiModule instance) {
    return Preconditions.checkNotNull(
        instance.providesEnv(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
