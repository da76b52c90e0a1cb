/*
 * Fills the sound field of a ChallengeProgressView from a provider. This is done either through an
 * injector instance built by create or through the static injectSound helper. Each injection asks
 * the provider again, so the provider's scope decides whether views share one sound adapter.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class ChallengeProgressView_MembersInjector
    implements MembersInjector<ChallengeProgressView> {

  private final Provider<SoundAdapter> soundProvider;

  public ChallengeProgressView_MembersInjector(Provider<SoundAdapter> soundProvider) {  
    // This check runs only when JVM assertions are enabled.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<ChallengeProgressView> create(
          Provider<SoundAdapter> soundProvider) {  
      return new ChallengeProgressView_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(ChallengeProgressView instance) {  
    // A null view is rejected with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
  }

  public static void injectSound(ChallengeProgressView instance,
      Provider<SoundAdapter> soundProvider) {  
    instance.sound = soundProvider.get();
  }
}
