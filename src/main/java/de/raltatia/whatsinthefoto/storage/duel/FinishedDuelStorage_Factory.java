/*
 * Dagger factory that builds a FinishedDuelStorage from a Context, drawn from the provider held
 * since construction.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishedDuelStorage_Factory implements Factory<FinishedDuelStorage> {
  private final Provider<Context> contextProvider;

  public FinishedDuelStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FinishedDuelStorage get() {
    // Each call reads the provider again and constructs a new storage object.
    return newInstance(contextProvider.get());
  }

  public static FinishedDuelStorage_Factory create(Provider<Context> contextProvider) {
    return new FinishedDuelStorage_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context skip the provider.
   */
  public static FinishedDuelStorage newInstance(Context context) {
    return new FinishedDuelStorage(context);
  }
}
