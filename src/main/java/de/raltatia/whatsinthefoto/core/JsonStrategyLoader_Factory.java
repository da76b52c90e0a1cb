/*
 * Creates a JsonStrategyLoader from an Android Context for Dagger. The Context is fetched from its
 * provider each time get runs, while newInstance accepts a Context directly.
 */
package de.raltatia.whatsinthefoto.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonStrategyLoader_Factory implements Factory<JsonStrategyLoader> {
  private final Provider<Context> contextProvider;

  public JsonStrategyLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JsonStrategyLoader get() {
    return newInstance(contextProvider.get());
  }

  public static JsonStrategyLoader_Factory create(Provider<Context> contextProvider) {
    return new JsonStrategyLoader_Factory(contextProvider);
  }

  public static JsonStrategyLoader newInstance(Context context) {
    return new JsonStrategyLoader(context);
  }
}
