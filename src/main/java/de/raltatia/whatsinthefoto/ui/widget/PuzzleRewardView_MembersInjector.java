/*
 * Writes an EventAssetLoader from a Dagger Provider into the package-private eventAssetLoader
 * field of a PuzzleRewardView, which is why it shares the view's package. create wraps a provider
 * in an injector. injectMembers and the static injectEventAssetLoader both perform the same
 * assignment.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class PuzzleRewardView_MembersInjector implements MembersInjector<PuzzleRewardView> {
  private final Provider<EventAssetLoader> eventAssetLoaderProvider;

  public PuzzleRewardView_MembersInjector(Provider<EventAssetLoader> eventAssetLoaderProvider) {
    // This null check runs only when JVM assertions are enabled.
    assert eventAssetLoaderProvider != null;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
  }

  public static MembersInjector<PuzzleRewardView> create(
      Provider<EventAssetLoader> eventAssetLoaderProvider) {
    return new PuzzleRewardView_MembersInjector(eventAssetLoaderProvider);
  }

  @Override
  public void injectMembers(PuzzleRewardView instance) {
    // A null instance fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
  }

  /**
   * Unlike injectMembers, this skips the null check, so a null instance fails at the assignment
   * itself.
   */
  public static void injectEventAssetLoader(
      PuzzleRewardView instance, Provider<EventAssetLoader> eventAssetLoaderProvider) {
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
  }
}
