/*
 * Creates SharingPreferencesImpl from a Context provider. get() asks the provider for a Context on
 * every call and builds a new instance with it, and newInstance does the same with a Context
 * passed in directly.
 */
package de.raltatia.whatsinthefoto.sharing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharingPreferencesImpl_Factory implements Factory<SharingPreferencesImpl> {
  private final Provider<Context> contextProvider;

  public SharingPreferencesImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharingPreferencesImpl get() {
    return new SharingPreferencesImpl(contextProvider.get());
  }

  public static SharingPreferencesImpl_Factory create(Provider<Context> contextProvider) {
    return new SharingPreferencesImpl_Factory(contextProvider);
  }

  public static SharingPreferencesImpl newInstance(Context context) {
    return new SharingPreferencesImpl(context);
  }
}
