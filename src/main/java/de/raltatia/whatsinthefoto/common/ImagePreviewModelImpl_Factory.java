/*
 * Creates an ImagePreviewModelImpl from a PuzzleImageLoader and a DatabaseAdapter, each held
 * behind a Provider until get() is called. Every get() resolves both Providers and returns a new
 * model each time.
 */
package de.raltatia.whatsinthefoto.common;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class ImagePreviewModelImpl_Factory implements Factory<ImagePreviewModelImpl> {
  private final Provider<PuzzleImageLoader> imageLoaderProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  public ImagePreviewModelImpl_Factory(Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<DatabaseAdapter> dbProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public ImagePreviewModelImpl get() {
    // The loader is resolved before the database, matching the constructor's argument order.
    return new ImagePreviewModelImpl(imageLoaderProvider.get(), dbProvider.get());
  }

  public static ImagePreviewModelImpl_Factory create(Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<DatabaseAdapter> dbProvider) {
    return new ImagePreviewModelImpl_Factory(imageLoaderProvider, dbProvider);
  }

  public static ImagePreviewModelImpl newInstance(PuzzleImageLoader imageLoader,
      DatabaseAdapter db) {
    // This bypasses the Providers for callers that already hold both dependencies.
    return new ImagePreviewModelImpl(imageLoader, db);
  }
}
