/*
 * A Dagger factory that produces UserStorage from a Context. Each get() resolves the Context
 * provider and builds a new instance through newInstance. The static newInstance can also be
 * called directly when a Context is already at hand.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStorage_Factory implements Factory<UserStorage> {
  private final Provider<Context> contextProvider;

  public UserStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserStorage get() {
    return newInstance(contextProvider.get());
  }

  public static UserStorage_Factory create(Provider<Context> contextProvider) {
    return new UserStorage_Factory(contextProvider);
  }

  public static UserStorage newInstance(Context context) {
    return new UserStorage(context);
  }
}
