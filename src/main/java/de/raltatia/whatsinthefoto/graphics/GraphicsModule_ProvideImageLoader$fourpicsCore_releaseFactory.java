package de.raltatia.whatsinthefoto.graphics;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a PuzzleImageLoader by passing a Picasso, taken from a provider, to the image-loader
 * method of a fixed GraphicsModule instance. A null result from the module is rejected. get asks
 * the provider on every call. create and the constructor only store the module and provider.
 */
public final class GraphicsModule_ProvideImageLoader$fourpicsCore_releaseFactory implements Factory<PuzzleImageLoader> {
  private final GraphicsModule module;

  private final Provider<Picasso> picassoProvider;

  public GraphicsModule_ProvideImageLoader$fourpicsCore_releaseFactory(GraphicsModule module,
      Provider<Picasso> picassoProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public PuzzleImageLoader get() {
    // The module's own method decides whether a new loader is made or an existing one is returned.
    return provideImageLoader$fourpicsCore_release(module, picassoProvider.get());
  }

  public static GraphicsModule_ProvideImageLoader$fourpicsCore_releaseFactory create(
      GraphicsModule module, Provider<Picasso> picassoProvider) {
    return new GraphicsModule_ProvideImageLoader$fourpicsCore_releaseFactory(module, picassoProvider);
  }

  public static PuzzleImageLoader provideImageLoader$fourpicsCore_release(GraphicsModule instance,
      Picasso picasso) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers of this factory never receive null.
    return Preconditions.checkNotNull(instance.provideImageLoader$fourpicsCore_release(picasso), "Cannot return null from a non-@Nullable @Provides method");
  }
}
