/*
 * Fills three fields of an existing AdjoeInfoFragment: its preferences, its offerwall and its
 * tracker. injectMembers pulls one value from each provider and assigns it through the static
 * inject helpers. Those helpers write the fields directly, so the fields must be visible from this
 * package. The fragment must already exist, and these fields stay unset by this code until
 * injectMembers runs.
 */
package de.raltatia.whatsinthefoto.ads.impl;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class AdjoeInfoFragment_MembersInjector implements MembersInjector<AdjoeInfoFragment> {
  private final Provider<AdjoePreferences> adjoePreferencesProvider;

  private final Provider<AdjoeOfferwall> adjoeOfferwallProvider;

  private final Provider<Tracker> trackerProvider;

  public AdjoeInfoFragment_MembersInjector(Provider<AdjoePreferences> adjoePreferencesProvider,
      Provider<AdjoeOfferwall> adjoeOfferwallProvider, Provider<Tracker> trackerProvider) {
    this.adjoePreferencesProvider = adjoePreferencesProvider;
    this.adjoeOfferwallProvider = adjoeOfferwallProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<AdjoeInfoFragment> create(
      Provider<AdjoePreferences> adjoePreferencesProvider,
      Provider<AdjoeOfferwall> adjoeOfferwallProvider, Provider<Tracker> trackerProvider) {
    return new AdjoeInfoFragment_MembersInjector(adjoePreferencesProvider, adjoeOfferwallProvider, trackerProvider);
  }

  @Override
  public void injectMembers(AdjoeInfoFragment instance) {
    // The order is preferences, offerwall, tracker. Every provider is asked again on each call, so
    // injecting the same fragment twice replaces all three fields.
    injectAdjoePreferences(instance, adjoePreferencesProvider.get());
    injectAdjoeOfferwall(instance, adjoeOfferwallProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Each static helper sets one field only and does not consult any provider.
   */
  public static void injectAdjoePreferences(AdjoeInfoFragment instance,
      AdjoePreferences adjoePreferences) {
    instance.adjoePreferences = adjoePreferences;
  }

  public static void injectAdjoeOfferwall(AdjoeInfoFragment instance,
      AdjoeOfferwall adjoeOfferwall) {
    instance.adjoeOfferwall = adjoeOfferwall;
  }

  public static void injectTracker(AdjoeInfoFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
