/*
 * A Dagger factory for DuelStorage, whose only input is a Context. Each get() reads the Context
 * provider and builds a new DuelStorage through newInstance. create is the static entry point for
 * wiring in the provider.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DuelStorage_Factory implements Factory<DuelStorage> {
  private final Provider<Context> contextProvider;

  public DuelStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DuelStorage get() {
    return newInstance(contextProvider.get());
  }

  public static DuelStorage_Factory create(Provider<Context> contextProvider) {
    return new DuelStorage_Factory(contextProvider);
  }

  public static DuelStorage newInstance(Context context) {
    return new DuelStorage(context);
  }
}
