/*
 * Gives a FinalSuccessFragment its sound adapter, tracker and flavor config, taken from three
 * Dagger providers stored at construction. injectMembers fetches all three in order on every call.
 * The static helpers set only the tracker or only the flavor config.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class FinalSuccessFragment_MembersInjector implements MembersInjector<FinalSuccessFragment> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;

  public FinalSuccessFragment_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> flavorConfigProvider) {  
    // Checked only when assertions are enabled. Without them a null provider is kept and fails
    // later at get().
    assert soundProvider != null;
    this.soundProvider = soundProvider;  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;  
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  public static MembersInjector<FinalSuccessFragment> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    return new FinalSuccessFragment_MembersInjector(soundProvider, trackerProvider, flavorConfigProvider);
  }

  @Override
  public void injectMembers(FinalSuccessFragment instance) {
    // Rejects a null target with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.tracker = trackerProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
  }

  /**
   * No null check on the instance here. The provider's get() is called once on each invocation.
   */
  public static void injectTracker(FinalSuccessFragment instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectFlavorConfig(FinalSuccessFragment instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }
}
