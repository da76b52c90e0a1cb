/*
 * Builds ChristmasAnalytics objects for Dagger injection, taking a Tracker and an Android Context
 * from its two providers on each get call; create wraps given providers, while newInstance builds
 * directly from ready values.
 */
package de.raltatia.whatsinthefoto.sharing.christmas;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class ChristmasAnalytics_Factory implements Factory<ChristmasAnalytics> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<android.content.Context> contextProvider;

  public ChristmasAnalytics_Factory(
      Provider<Tracker> trackerProvider,
      Provider<android.content.Context> contextProvider) {
    this.trackerProvider = trackerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChristmasAnalytics get() {
    // Both providers are asked again on every call, tracker first, so whether instances share a
    // Tracker or Context depends on how those providers are scoped.
    return new ChristmasAnalytics(trackerProvider.get(), contextProvider.get());
  }

  public static ChristmasAnalytics_Factory create(Provider<Tracker> trackerProvider,
      Provider<android.content.Context> contextProvider) {
    return new ChristmasAnalytics_Factory(trackerProvider, contextProvider);
  }

  public static ChristmasAnalytics newInstance(Tracker tracker, android.content.Context context) {
    return new ChristmasAnalytics(tracker, context);
  }
}
