/*
 * Creates RedeemCodeAnalytics from a Tracker and an Android Context. get pulls both from their
 * providers on each call, so every call returns a new analytics object.
 */
package de.raltatia.whatsinthefoto.redeemcode;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class RedeemCodeAnalytics_Factory implements Factory<RedeemCodeAnalytics> {
  private final Provider<Tracker> trackerProvider;

  /**
   * Which Context arrives here, application-wide or tied to a screen, is decided by the binding
   * that backs this provider, not by this class.
   */
  private final Provider<Context> contextProvider;

  public RedeemCodeAnalytics_Factory(Provider<Tracker> trackerProvider,
      Provider<Context> contextProvider) {
    this.trackerProvider = trackerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RedeemCodeAnalytics get() {
    // The tracker provider is asked before the context provider; a failure in the first leaves the
    // second unasked.
    return newInstance(trackerProvider.get(), contextProvider.get());
  }

  public static RedeemCodeAnalytics_Factory create(Provider<Tracker> trackerProvider,
      Provider<Context> contextProvider) {
    return new RedeemCodeAnalytics_Factory(trackerProvider, contextProvider);
  }

  public static RedeemCodeAnalytics newInstance(Tracker tracker, Context context) {
    return new RedeemCodeAnalytics(tracker, context);
  }
}
