/*
 * Fills an EventOverviewCell's assetLoader field from the Provider given at construction. Dagger
 * calls injectMembers once the cell already exists, and each call asks the provider again through
 * get(). create() is the factory entry point that builds this injector.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class EventOverviewCell_MembersInjector implements MembersInjector<EventOverviewCell> {
  private final Provider<EventAssetLoader> assetLoaderProvider;

  public EventOverviewCell_MembersInjector(Provider<EventAssetLoader> assetLoaderProvider) {  
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  @Override
  public void injectMembers(EventOverviewCell instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.assetLoader = assetLoaderProvider.get();
  }

  public static MembersInjector<EventOverviewCell> create(Provider<EventAssetLoader> assetLoaderProvider) {  
      return new EventOverviewCell_MembersInjector(assetLoaderProvider);
  }

  /**
   * Static variant for callers that hold their own provider; unlike injectMembers, it does not
   * check the instance for null first.
   */
  public static void injectAssetLoader(EventOverviewCell instance, Provider<EventAssetLoader> assetLoaderProvider) {  
    instance.assetLoader = assetLoaderProvider.get();
  }
}
