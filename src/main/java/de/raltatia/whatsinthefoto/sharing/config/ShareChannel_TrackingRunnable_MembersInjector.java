/*
 * Dagger members injector that fills the package-visible tracker field of a
 * ShareChannel.TrackingRunnable from a Tracker provider.
 */
package de.raltatia.whatsinthefoto.sharing.config;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class ShareChannel_TrackingRunnable_MembersInjector
    implements MembersInjector<ShareChannel.TrackingRunnable> {
  private final Provider<Tracker> trackerProvider;

  public ShareChannel_TrackingRunnable_MembersInjector(Provider<Tracker> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ShareChannel.TrackingRunnable> create(Provider<Tracker> trackerProvider) {
    return new ShareChannel_TrackingRunnable_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(ShareChannel.TrackingRunnable instance) {
    // Only injectMembers rejects a null instance with this message; the static injectTracker below
    // writes the field without a check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider again, so whether instances share one Tracker depends on
    // that provider's scope.
    instance.tracker = trackerProvider.get();
  }

  public static void injectTracker(
      ShareChannel.TrackingRunnable instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
