/*
 * Fills the soundAdapter field of a PhotoGridView from a Provider of SoundAdapter, in the same way
 * as the keyboard injector. injectMembers checks the view for null first, while the static
 * injectSoundAdapter assigns directly.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class PhotoGridView_MembersInjector implements MembersInjector<PhotoGridView> {
  private final Provider<SoundAdapter> soundAdapterProvider;

  public PhotoGridView_MembersInjector(Provider<SoundAdapter> soundAdapterProvider) {  
    // This check is skipped when assertions are disabled, so a null provider fails only at the
    // first get.
    assert soundAdapterProvider != null;
    this.soundAdapterProvider = soundAdapterProvider;
  }

  public static MembersInjector<PhotoGridView> create(Provider<SoundAdapter> soundAdapterProvider) {
    return new PhotoGridView_MembersInjector(soundAdapterProvider);
  }

  @Override
  public void injectMembers(PhotoGridView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get per injection means two grid views share an adapter only if the provider returns
    // the same instance.
    instance.soundAdapter = soundAdapterProvider.get();
  }

  public static void injectSoundAdapter(PhotoGridView instance, Provider<SoundAdapter> soundAdapterProvider) {
    // Without a null guard, a null view here raises a NullPointerException without the descriptive
    // message.
    instance.soundAdapter = soundAdapterProvider.get();
  }
}
