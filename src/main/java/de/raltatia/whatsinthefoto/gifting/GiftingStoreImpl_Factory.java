/*
 * Creates a new GiftingStoreImpl from a Context supplied by a Provider, each time get is called.
 * The static newInstance does the same from a plain Context.
 */
package de.raltatia.whatsinthefoto.gifting;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftingStoreImpl_Factory implements Factory<GiftingStoreImpl> {
  private final Provider<Context> contextProvider;

  public GiftingStoreImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GiftingStoreImpl get() {
    return newInstance(contextProvider.get());
  }

  public static GiftingStoreImpl_Factory create(Provider<Context> contextProvider) {
    return new GiftingStoreImpl_Factory(contextProvider);
  }

  public static GiftingStoreImpl newInstance(Context context) {
    return new GiftingStoreImpl(context);
  }
}
