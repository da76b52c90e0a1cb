package de.raltatia.whatsinthefoto.graphics;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Picasso instance by calling the module's quiz-Picasso method with a Context from a
 * provider. A null result is rejected. The module is held for the factory's lifetime, and each get
 * call reads the Context again and calls the module once more.
 */
public final class GraphicsModule_ProvideQuizPicasso$fourpicsCore_releaseFactory implements Factory<Picasso> {
  private final GraphicsModule module;

  private final Provider<Context> contextProvider;

  public GraphicsModule_ProvideQuizPicasso$fourpicsCore_releaseFactory(GraphicsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // Whether repeated calls share one Picasso depends on the module method, since nothing is
    // cached here.
    return provideQuizPicasso$fourpicsCore_release(module, contextProvider.get());
  }

  public static GraphicsModule_ProvideQuizPicasso$fourpicsCore_releaseFactory create(
      GraphicsModule module, Provider<Context> contextProvider) {
    return new GraphicsModule_ProvideQuizPicasso$fourpicsCore_releaseFactory(module, contextProvider);
  }

  public static Picasso provideQuizPicasso$fourpicsCore_release(GraphicsModule instance,
      Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // no null Picasso leaves this factory.
    return Preconditions.checkNotNull(instance.provideQuizPicasso$fourpicsCore_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
