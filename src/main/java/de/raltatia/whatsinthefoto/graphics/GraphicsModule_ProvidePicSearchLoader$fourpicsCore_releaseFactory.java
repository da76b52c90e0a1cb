package de.raltatia.whatsinthefoto.graphics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a PuzzleImageLoader from the module's pic-search method, given a Context from a
 * provider. It is a second source of the same type as the image-loader factory, built from a
 * Context rather than a Picasso. The module instance stays fixed, while the Context is fetched
 * again on each get call.
 */
public final class GraphicsModule_ProvidePicSearchLoader$fourpicsCore_releaseFactory implements Factory<PuzzleImageLoader> {
  private final GraphicsModule module;

  private final Provider<Context> contextProvider;

  public GraphicsModule_ProvidePicSearchLoader$fourpicsCore_releaseFactory(GraphicsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PuzzleImageLoader get() {
    // Delegates to the static helper so the null check below also covers this path.
    return providePicSearchLoader$fourpicsCore_release(module, contextProvider.get());
  }

  public static GraphicsModule_ProvidePicSearchLoader$fourpicsCore_releaseFactory create(
      GraphicsModule module, Provider<Context> contextProvider) {
    return new GraphicsModule_ProvidePicSearchLoader$fourpicsCore_releaseFactory(module, contextProvider);
  }

  public static PuzzleImageLoader providePicSearchLoader$fourpicsCore_release(GraphicsModule instance,
      Context context) {
    // checkNotNull turns a null result from the module into a NullPointerException carrying this
    // message, rather than passing null on.
    return Preconditions.checkNotNull(instance.providePicSearchLoader$fourpicsCore_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
