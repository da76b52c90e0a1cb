/*
 * Builds AdjoePreferences from an Android Context taken from contextProvider on each get().
 * newInstance does the same with a Context the caller supplies, and neither keeps the result.
 */
package de.raltatia.whatsinthefoto.ads.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjoePreferences_Factory implements Factory<AdjoePreferences> {
  private final Provider<Context> contextProvider;

  public AdjoePreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdjoePreferences get() {
    return new AdjoePreferences(contextProvider.get());
  }

  public static AdjoePreferences_Factory create(Provider<Context> contextProvider) {
    return new AdjoePreferences_Factory(contextProvider);
  }

  public static AdjoePreferences newInstance(Context context) {
    return new AdjoePreferences(context);
  }
}
