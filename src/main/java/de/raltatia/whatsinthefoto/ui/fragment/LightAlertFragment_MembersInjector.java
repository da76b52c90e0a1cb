/*
 * Sets the one injected SoundAdapter field of a LightAlertFragment from a Dagger provider.
 * injectMembers rejects a null instance first, while the static injectSound assigns the field
 * directly.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class LightAlertFragment_MembersInjector implements MembersInjector<LightAlertFragment> {
  private final Provider<SoundAdapter> soundProvider;

  public LightAlertFragment_MembersInjector(Provider<SoundAdapter> soundProvider) {  
    // Checked only when assertions are enabled. Otherwise a null provider fails at get() during
    // injection.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<LightAlertFragment> create(Provider<SoundAdapter> soundProvider) {
    return new LightAlertFragment_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(LightAlertFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
  }

  public static void injectSound(LightAlertFragment instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
}
