/*
 * Dagger factory that builds a new ShopTracker on every get call. Each one wraps a Tracker fetched
 * from the held provider at that moment.
 */
package de.raltatia.whatsinthefoto.ui.shop;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class ShopTracker_Factory implements Factory<ShopTracker> {
  private final Provider<Tracker> trackerProvider;

  public ShopTracker_Factory(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ShopTracker get() {
    return new ShopTracker(trackerProvider.get());
  }

  public static ShopTracker_Factory create(Provider<Tracker> trackerProvider) {
    return new ShopTracker_Factory(trackerProvider);
  }

  /** Proxies {@link ShopTracker#ShopTracker} */
  public static ShopTracker newInstance(Tracker tracker) {
    // Builds directly from a given Tracker and does not use the provider.
    return new ShopTracker(tracker);
  }
}
