/*
 * Creates a PersistentStrategyStore from an Android Context for Dagger. get resolves the Context
 * provider on every call and builds a new store, while newInstance skips the provider when a
 * Context is already at hand.
 */
package de.raltatia.whatsinthefoto.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistentStrategyStore_Factory implements Factory<PersistentStrategyStore> {
  private final Provider<Context> contextProvider;

  public PersistentStrategyStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PersistentStrategyStore get() {
    return newInstance(contextProvider.get());
  }

  public static PersistentStrategyStore_Factory create(Provider<Context> contextProvider) {
    return new PersistentStrategyStore_Factory(contextProvider);
  }

  public static PersistentStrategyStore newInstance(Context context) {
    return new PersistentStrategyStore(context);
  }
}
