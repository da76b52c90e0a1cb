/*
 * Sets the sound field of an existing AdjoeRewardFragment from soundProvider. injectMembers reads
 * the provider on every call, while injectSound assigns a given SoundAdapter directly, so
 * injecting twice overwrites the field.
 */
package de.raltatia.whatsinthefoto.ads.impl;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class AdjoeRewardFragment_MembersInjector implements MembersInjector<AdjoeRewardFragment> {
  private final Provider<SoundAdapter> soundProvider;

  public AdjoeRewardFragment_MembersInjector(Provider<SoundAdapter> soundProvider) {
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<AdjoeRewardFragment> create(Provider<SoundAdapter> soundProvider) {
    return new AdjoeRewardFragment_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(AdjoeRewardFragment instance) {
    injectSound(instance, soundProvider.get());
  }

  public static void injectSound(AdjoeRewardFragment instance, SoundAdapter sound) {
    instance.sound = sound;
  }
}
