/*
 * Sets the sound field of a SolutionView from a Provider of SoundAdapter, taking one value from
 * the provider on each call; Dagger uses injectMembers, while the static injectSound sets the
 * field from any given provider.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class SolutionView_MembersInjector implements MembersInjector<SolutionView> {
  private final Provider<SoundAdapter> soundProvider;

  public SolutionView_MembersInjector(Provider<SoundAdapter> soundProvider) {  
    // Java assertions run only when enabled, so a null provider may otherwise pass.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<SolutionView> create(Provider<SoundAdapter> soundProvider) {  
      return new SolutionView_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(SolutionView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null first.
   */
  public static void injectSound(SolutionView instance, Provider<SoundAdapter> soundProvider) {  
    instance.sound = soundProvider.get();
  }
}
