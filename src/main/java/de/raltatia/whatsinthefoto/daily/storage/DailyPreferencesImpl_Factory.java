/*
 * Makes DailyPreferencesImpl through Dagger's Factory interface, taking the Android Context from
 * the held provider each time get() is called.
 */
package de.raltatia.whatsinthefoto.daily.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyPreferencesImpl_Factory implements Factory<DailyPreferencesImpl> {
  private final Provider<Context> contextProvider;

  public DailyPreferencesImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DailyPreferencesImpl get() {
    return newInstance(contextProvider.get());
  }

  public static DailyPreferencesImpl_Factory create(Provider<Context> contextProvider) {
    return new DailyPreferencesImpl_Factory(contextProvider);
  }

  /**
   * Static path that bypasses the provider, for code that already holds a Context. It still builds
   * a new object on each call.
   */
  public static DailyPreferencesImpl newInstance(Context context) {
    return new DailyPreferencesImpl(context);
  }
}
