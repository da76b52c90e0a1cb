/*
 * Assigns an EventAssetLoader from a Dagger Provider straight into a QuizToolbar's assetLoader
 * field. This direct write is why the injector sits in the toolbar's package. create builds an
 * injector around the provider. injectMembers and the static injectAssetLoader make the same
 * assignment, but only injectMembers rejects a null instance first.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class QuizToolbar_MembersInjector implements MembersInjector<QuizToolbar> {
  private final Provider<EventAssetLoader> assetLoaderProvider;

  public QuizToolbar_MembersInjector(Provider<EventAssetLoader> assetLoaderProvider) {
    // Enforced only when JVM assertions are enabled.
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  public static MembersInjector<QuizToolbar> create(
      Provider<EventAssetLoader> assetLoaderProvider) {
    return new QuizToolbar_MembersInjector(assetLoaderProvider);
  }

  @Override
  public void injectMembers(QuizToolbar instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether toolbars share one loader depends on how
    // the provider is bound.
    instance.assetLoader = assetLoaderProvider.get();
  }

  public static void injectAssetLoader(
      QuizToolbar instance, Provider<EventAssetLoader> assetLoaderProvider) {
    instance.assetLoader = assetLoaderProvider.get();
  }
}
