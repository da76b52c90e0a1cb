/*
 * Fills the sound field of a KeyboardView from a Provider of SoundAdapter. Callers use either an
 * injector instance made by create, whose injectMembers rejects a null view, or the static
 * injectSound helper.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class KeyboardView_MembersInjector implements MembersInjector<KeyboardView> {
  private final Provider<SoundAdapter> soundProvider;

  public KeyboardView_MembersInjector(Provider<SoundAdapter> soundProvider) {  
    // The assert only runs when assertions are enabled, so a null provider would otherwise surface
    // later as a NullPointerException from get.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<KeyboardView> create(Provider<SoundAdapter> soundProvider) {
    return new KeyboardView_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(KeyboardView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so each injection takes whatever instance the
    // provider yields at that moment.
    instance.sound = soundProvider.get();
  }

  public static void injectSound(KeyboardView instance, Provider<SoundAdapter> soundProvider) {
    // There is no null check on instance here, so a null view throws a plain NullPointerException
    // at the assignment, after get has already run.
    instance.sound = soundProvider.get();
  }
}
