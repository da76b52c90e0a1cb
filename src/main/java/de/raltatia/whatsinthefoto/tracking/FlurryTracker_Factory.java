/*
 * Builds FlurryTracker instances for dependency injection. get asks the application provider for
 * the app, calls the constructor, then runs the new tracker through the members injector before
 * returning it. The factory caches nothing, so each get call produces a new tracker.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class FlurryTracker_Factory implements Factory<FlurryTracker> {
  private final MembersInjector<FlurryTracker> flurryTrackerMembersInjector;
  private final Provider<WhatsInTheFoto> appProvider;

  public FlurryTracker_Factory(
      MembersInjector<FlurryTracker> flurryTrackerMembersInjector,
      Provider<WhatsInTheFoto> appProvider) {
    // These null checks run only when Java assertions are enabled.
    assert flurryTrackerMembersInjector != null;
    this.flurryTrackerMembersInjector = flurryTrackerMembersInjector;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public FlurryTracker get() {
    return MembersInjectors.injectMembers(
        flurryTrackerMembersInjector, new FlurryTracker(appProvider.get()));
  }

  public static Factory<FlurryTracker> create(
      MembersInjector<FlurryTracker> flurryTrackerMembersInjector,
      Provider<WhatsInTheFoto> appProvider) {
    return new FlurryTracker_Factory(flurryTrackerMembersInjector, appProvider);
  }
}
