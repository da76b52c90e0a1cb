/*
 * Builds UserIdProvider instances from an Android Context, either through get(), which resolves
 * the context provider, or through newInstance with a context supplied directly.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserIdProvider_Factory implements Factory<UserIdProvider> {
  private final Provider<Context> contextProvider;

  public UserIdProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserIdProvider get() {
    // Constructs a fresh UserIdProvider on every call; no null check applies here.
    return new UserIdProvider(contextProvider.get());
  }

  public static UserIdProvider_Factory create(Provider<Context> contextProvider) {
    return new UserIdProvider_Factory(contextProvider);
  }

  public static UserIdProvider newInstance(Context context) {
    return new UserIdProvider(context);
  }
}
