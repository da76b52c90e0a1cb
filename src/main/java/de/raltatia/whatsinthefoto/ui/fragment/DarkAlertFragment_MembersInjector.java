/*
 * Sets sound, the one injected field of DarkAlertFragment, from a Provider. The static injectSound
 * helpers let subclass injectors such as ChallengeOverview_MembersInjector set that field without
 * repeating the logic.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class DarkAlertFragment_MembersInjector implements MembersInjector<DarkAlertFragment> {
  private final Provider<SoundAdapter> soundProvider;

  public DarkAlertFragment_MembersInjector(Provider<SoundAdapter> soundProvider) {  
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<DarkAlertFragment> create(Provider<SoundAdapter> soundProvider) {  
    return new DarkAlertFragment_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(DarkAlertFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a fresh value from the provider on each call; whether that is a new SoundAdapter
    // depends on how the provider is bound.
    instance.sound = soundProvider.get();
  }
  
  public static void injectSound(DarkAlertFragment instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }

  /**
   * Overload for callers that already hold a SoundAdapter rather than a Provider.
   */
  public static void injectSound(DarkAlertFragment instance, SoundAdapter sound) {
    instance.sound = sound;
  }
}
