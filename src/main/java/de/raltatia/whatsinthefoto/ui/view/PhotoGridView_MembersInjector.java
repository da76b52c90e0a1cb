/*
 * Supplies PhotoGridView's injected soundAdapter field. The static create factory builds the
 * injector from the Square4x4Layout injector and a SoundAdapter provider. Each injectMembers call
 * rejects a null view, lets the Square4x4Layout injector set inherited fields first, then takes a
 * SoundAdapter from the provider. The constructor's non-null asserts take effect only when
 * assertions are enabled.
 */
package de.raltatia.whatsinthefoto.ui.view;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.widget.Square4x4Layout;

import javax.inject.Provider;

public final class PhotoGridView_MembersInjector implements MembersInjector<PhotoGridView> {
  private final MembersInjector<Square4x4Layout> supertypeInjector;
  private final Provider<SoundAdapter> soundAdapterProvider;

  public PhotoGridView_MembersInjector(
      MembersInjector<Square4x4Layout> supertypeInjector,
      Provider<SoundAdapter> soundAdapterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert soundAdapterProvider != null;
    this.soundAdapterProvider = soundAdapterProvider;
  }

  @Override
  public void injectMembers(PhotoGridView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is written directly, so it must stay non-private and keep this name.
    instance.soundAdapter = soundAdapterProvider.get();
  }

  public static MembersInjector<PhotoGridView> create(
      MembersInjector<Square4x4Layout> supertypeInjector,
      Provider<SoundAdapter> soundAdapterProvider) {
    return new PhotoGridView_MembersInjector(supertypeInjector, soundAdapterProvider);
  }
}
