/*
 * Fills the sound and assetLoader fields of EventProgressAnimationFactory from two Providers. Each
 * provider's get is called at the moment of injection. The static helpers set one field each and
 * skip the null check on the instance.
 */
package de.raltatia.whatsinthefoto.ui.animator;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class EventProgressAnimationFactory_MembersInjector
    implements MembersInjector<EventProgressAnimationFactory> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<EventAssetLoader> assetLoaderProvider;

  public EventProgressAnimationFactory_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<EventAssetLoader> assetLoaderProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider fails
    // later, in get.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
  }

  @Override
  public void injectMembers(EventProgressAnimationFactory instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are called on every injection, so each call can hand out fresh values.
    instance.sound = soundProvider.get();
    instance.assetLoader = assetLoaderProvider.get();
  }

  public static MembersInjector<EventProgressAnimationFactory> create(
      Provider<SoundAdapter> soundProvider,
      Provider<EventAssetLoader> assetLoaderProvider) {
    return new EventProgressAnimationFactory_MembersInjector(soundProvider, assetLoaderProvider);
  }

  public static void injectSound(
      EventProgressAnimationFactory instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }

  public static void injectAssetLoader(
      EventProgressAnimationFactory instance, Provider<EventAssetLoader> assetLoaderProvider) {
    instance.assetLoader = assetLoaderProvider.get();
  }
}
