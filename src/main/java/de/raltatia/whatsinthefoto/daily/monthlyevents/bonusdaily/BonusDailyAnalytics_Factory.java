/*
 * Supplies BonusDailyAnalytics objects to Dagger. get() pulls a Tracker from the stored provider
 * on every call and builds a fresh instance, while the static newInstance builds one from a
 * Tracker the caller already holds.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class BonusDailyAnalytics_Factory implements Factory<BonusDailyAnalytics> {
  private final Provider<Tracker> trackerProvider;

  public BonusDailyAnalytics_Factory(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BonusDailyAnalytics get() {
    // No caching happens here, so two get() calls return two distinct analytics objects.
    return new BonusDailyAnalytics(trackerProvider.get());
  }

  public static BonusDailyAnalytics_Factory create(Provider<Tracker> trackerProvider) {
    return new BonusDailyAnalytics_Factory(trackerProvider);
  }

  public static BonusDailyAnalytics newInstance(Tracker tracker) {
    return new BonusDailyAnalytics(tracker);
  }
}
