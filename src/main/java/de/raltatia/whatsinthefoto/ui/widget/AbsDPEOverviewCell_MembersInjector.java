/*
 * Fills the asset loader field of an overview cell: it runs the injector for the FrameLayout
 * supertype first, then takes a loader from the provider; create() is the factory for it.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.widget.FrameLayout;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class AbsDPEOverviewCell_MembersInjector implements MembersInjector<AbsDPEOverviewCell> {
  private final MembersInjector<FrameLayout> supertypeInjector;
  private final Provider<EventAssetLoader> assetLoaderProvider;

  public AbsDPEOverviewCell_MembersInjector(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<EventAssetLoader> assetLoaderProvider) {
    // These checks run only when Java assertions are enabled, so a null argument may otherwise
    // pass unnoticed until injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  @Override
  public void injectMembers(AbsDPEOverviewCell instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked anew on each injection, so whether cells share one loader depends on
    // how the provider is scoped.
    instance.assetLoader = assetLoaderProvider.get();
  }

  public static MembersInjector<AbsDPEOverviewCell> create(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<EventAssetLoader> assetLoaderProvider) {
    return new AbsDPEOverviewCell_MembersInjector(supertypeInjector, assetLoaderProvider);
  }
}
