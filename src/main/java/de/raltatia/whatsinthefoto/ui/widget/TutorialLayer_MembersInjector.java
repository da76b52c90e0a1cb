/*
 * Sets a TutorialLayer's sound field from a Provider of SoundAdapter, either through an instance
 * made by create or through the static injectSound. Each injection asks the provider for a value
 * again.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class TutorialLayer_MembersInjector implements MembersInjector<TutorialLayer> {
  private final Provider<SoundAdapter> soundProvider;

  public TutorialLayer_MembersInjector(Provider<SoundAdapter> soundProvider) {  
    // Checked only when Java assertions are enabled.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<TutorialLayer> create(Provider<SoundAdapter> soundProvider) {  
      return new TutorialLayer_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(TutorialLayer instance) {  
    // Null instances are rejected here; injectSound has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
  }

  public static void injectSound(TutorialLayer instance, Provider<SoundAdapter> soundProvider) {  
    instance.sound = soundProvider.get();
  }
}
