/*
 * Dagger factory for UserTokenStorage: get() takes a Context from contextProvider and passes it to
 * providesUserTokenStorage via the static proxy, which rejects null with NullPointerException. In
 * the module that context is the one named "ApplicationContext". The storage opens a private
 * SharedPreferences file by a fixed name, so instances built in the same app read and write one
 * stored token.
 */
package de.raltatia.whatsinthefoto.remote.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbstractApiModule_ProvidesUserTokenStorageFactory
    implements Factory<UserTokenStorage> {
  private final AbstractApiModule module;

  private final Provider<Context> contextProvider;

  public AbstractApiModule_ProvidesUserTokenStorageFactory(
      AbstractApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserTokenStorage get() {
    return providesUserTokenStorage(module, contextProvider.get());
  }

  public static AbstractApiModule_ProvidesUserTokenStorageFactory create(
      AbstractApiModule module, Provider<Context> contextProvider) {
    return new AbstractApiModule_ProvidesUserTokenStorageFactory(module, contextProvider);
  }

  /** Proxies {@link AbstractApiModule#providesUserTokenStorage(Context)}. */
  public static UserTokenStorage providesUserTokenStorage(
      AbstractApiModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesUserTokenStorage(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
