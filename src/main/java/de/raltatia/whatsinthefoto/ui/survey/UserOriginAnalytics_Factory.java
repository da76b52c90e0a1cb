/*
 * Builds UserOriginAnalytics objects for Dagger. get() asks the held Tracker provider for a
 * Tracker on every call and passes it to the static newInstance, which runs the constructor;
 * create() only wraps a provider and builds nothing yet.
 */
package de.raltatia.whatsinthefoto.ui.survey;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class UserOriginAnalytics_Factory implements Factory<UserOriginAnalytics> {
  private final Provider<Tracker> trackerProvider;

  public UserOriginAnalytics_Factory(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public UserOriginAnalytics get() {
    return newInstance(trackerProvider.get());
  }

  public static UserOriginAnalytics_Factory create(Provider<Tracker> trackerProvider) {
    return new UserOriginAnalytics_Factory(trackerProvider);
  }

  public static UserOriginAnalytics newInstance(Tracker tracker) {
    return new UserOriginAnalytics(tracker);
  }
}
