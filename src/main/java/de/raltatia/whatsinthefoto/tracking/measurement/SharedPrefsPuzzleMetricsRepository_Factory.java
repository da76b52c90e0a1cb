/*
 * Creates a SharedPrefsPuzzleMetricsRepository from an Android Context for the dependency graph.
 * get() fetches the Context from its provider and passes it to newInstance, which constructs a new
 * repository on every call.
 */
package de.raltatia.whatsinthefoto.tracking.measurement;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefsPuzzleMetricsRepository_Factory implements Factory<SharedPrefsPuzzleMetricsRepository> {
  private final Provider<Context> contextProvider;

  public SharedPrefsPuzzleMetricsRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsPuzzleMetricsRepository get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPrefsPuzzleMetricsRepository_Factory create(
      Provider<Context> contextProvider) {
    return new SharedPrefsPuzzleMetricsRepository_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build the repository directly, skipping the
   * provider.
   */
  public static SharedPrefsPuzzleMetricsRepository newInstance(Context context) {
    return new SharedPrefsPuzzleMetricsRepository(context);
  }
}
