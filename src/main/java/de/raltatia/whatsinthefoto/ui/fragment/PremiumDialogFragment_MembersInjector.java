/*
 * Injects the only dependency of a PremiumDialogFragment, its SoundAdapter. There is no setter of
 * its own: injectMembers() delegates to the static injectSound of
 * DarkAlertFragment_MembersInjector, the same call the other dialog injectors here use for sound.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class PremiumDialogFragment_MembersInjector implements MembersInjector<PremiumDialogFragment> {
  private final Provider<SoundAdapter> soundProvider;

  public PremiumDialogFragment_MembersInjector(Provider<SoundAdapter> soundProvider) {
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<PremiumDialogFragment> create(Provider<SoundAdapter> soundProvider) {
    return new PremiumDialogFragment_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(PremiumDialogFragment instance) {
    DarkAlertFragment_MembersInjector.injectSound(instance, soundProvider.get());
  }
}
