/*
 * Creates EasterAnalytics from a Tracker and a Context. get() reads the two providers each time
 * and passes their values to the constructor in that order, giving a new object per call.
 * newInstance does the same with values the caller supplies directly.
 */
package de.raltatia.whatsinthefoto.sharing.easter;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class EasterAnalytics_Factory implements Factory<EasterAnalytics> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<android.content.Context> contextProvider;

  public EasterAnalytics_Factory(
      Provider<Tracker> trackerProvider,
      Provider<android.content.Context> contextProvider) {
    this.trackerProvider = trackerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EasterAnalytics get() {
    // Any reuse of one Tracker or Context across calls comes from the providers, not from this
    // factory.
    return new EasterAnalytics(trackerProvider.get(), contextProvider.get());
  }

  public static EasterAnalytics_Factory create(Provider<Tracker> trackerProvider,
      Provider<android.content.Context> contextProvider) {
    return new EasterAnalytics_Factory(trackerProvider, contextProvider);
  }

  public static EasterAnalytics newInstance(Tracker tracker, android.content.Context context) {
    return new EasterAnalytics(tracker, context);
  }
}
