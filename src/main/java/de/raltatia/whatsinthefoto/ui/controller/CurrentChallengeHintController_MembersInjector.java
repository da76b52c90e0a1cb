/*
 * Holds one sound provider and puts its value into the sound field of a
 * CurrentChallengeHintController. injectMembers rejects a null instance first; the static
 * injectSound sets the same field without that check. Each call asks the provider again.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class CurrentChallengeHintController_MembersInjector implements MembersInjector<CurrentChallengeHintController> {
  private final Provider<SoundAdapter> soundProvider;

  public CurrentChallengeHintController_MembersInjector(Provider<SoundAdapter> soundProvider) {  
    // The assert only checks when assertions are enabled; otherwise a null provider fails at its
    // first get().
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<CurrentChallengeHintController> create(Provider<SoundAdapter> soundProvider) {  
      return new CurrentChallengeHintController_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(CurrentChallengeHintController instance) {  
  if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
    // The only field filled; it is set after the null check above.
    instance.sound = soundProvider.get();  }
  
  public static void injectSound(CurrentChallengeHintController instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
}
