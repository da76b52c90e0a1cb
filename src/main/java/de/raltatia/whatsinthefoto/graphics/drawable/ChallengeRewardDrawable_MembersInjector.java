/*
 * Fills the tracker field of a ChallengeRewardDrawable from a Tracker provider, asking the
 * provider for a value on every injection. injectMembers rejects a null instance with a
 * NullPointerException, while the static injectTracker performs no check.
 */
package de.raltatia.whatsinthefoto.graphics.drawable;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class ChallengeRewardDrawable_MembersInjector implements MembersInjector<ChallengeRewardDrawable> {
  private final Provider<Tracker> trackerProvider;

  public ChallengeRewardDrawable_MembersInjector(Provider<Tracker> trackerProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ChallengeRewardDrawable> create(Provider<Tracker> trackerProvider) {
    return new ChallengeRewardDrawable_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(ChallengeRewardDrawable instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  public static void injectTracker(ChallengeRewardDrawable instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
