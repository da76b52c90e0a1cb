/*
 * A Dagger factory that builds an EventAssetImporterImpl from a Context and an EventAssetLoader.
 * Each get() call pulls fresh values from both providers and hands them to newInstance. Any
 * scoping or caching is therefore decided by how the providers are bound, not here.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class EventAssetImporterImpl_Factory implements Factory<EventAssetImporterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<EventAssetLoader> assetLoaderProvider;

  public EventAssetImporterImpl_Factory(
      Provider<Context> contextProvider, Provider<EventAssetLoader> assetLoaderProvider) {
    this.contextProvider = contextProvider;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  @Override
  public EventAssetImporterImpl get() {
    // The Context is fetched before the loader, and the two values reach the constructor in that
    // order.
    return newInstance(contextProvider.get(), assetLoaderProvider.get());
  }

  public static EventAssetImporterImpl_Factory create(
      Provider<Context> contextProvider, Provider<EventAssetLoader> assetLoaderProvider) {
    return new EventAssetImporterImpl_Factory(contextProvider, assetLoaderProvider);
  }

  /**
   * A static path that skips the providers, for callers that already hold both dependencies.
   */
  public static EventAssetImporterImpl newInstance(
      Context context, EventAssetLoader assetLoader) {
    return new EventAssetImporterImpl(context, assetLoader);
  }
}
