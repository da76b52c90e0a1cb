/*
 * A Dagger factory for FriendGameStorage, which needs only a Context. get() asks the provider for
 * the Context each time and passes it to newInstance, which calls the constructor, so every call
 * returns a new FriendGameStorage.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendGameStorage_Factory implements Factory<FriendGameStorage> {
  private final Provider<Context> contextProvider;

  public FriendGameStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FriendGameStorage get() {
    return newInstance(contextProvider.get());
  }

  public static FriendGameStorage_Factory create(Provider<Context> contextProvider) {
    return new FriendGameStorage_Factory(contextProvider);
  }

  public static FriendGameStorage newInstance(Context context) {
    return new FriendGameStorage(context);
  }
}
