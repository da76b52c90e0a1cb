/*
 * Creates a BillingTracker around a Tracker. get() asks the stored provider for a Tracker on each
 * call and wraps it in a new BillingTracker, while newInstance does the same with a Tracker the
 * caller already holds.
 */
package de.raltatia.whatsinthefoto.billing;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class BillingTracker_Factory implements Factory<BillingTracker> {
  private final Provider<Tracker> trackerProvider;

  public BillingTracker_Factory(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BillingTracker get() {
    return new BillingTracker(trackerProvider.get());
  }

  public static BillingTracker_Factory create(Provider<Tracker> trackerProvider) {
    return new BillingTracker_Factory(trackerProvider);
  }

  public static BillingTracker newInstance(Tracker tracker) {
    return new BillingTracker(tracker);
  }
}
