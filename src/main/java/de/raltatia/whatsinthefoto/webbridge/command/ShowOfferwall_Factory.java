/*
 * Dagger factory for the ShowOfferwall command, which is built from an AdjoeOfferwall and
 * AdjoePreferences. Both are taken from their providers each time get runs, and newInstance
 * accepts both objects directly from the caller.
 */
package de.raltatia.whatsinthefoto.webbridge.command;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall;
import de.raltatia.whatsinthefoto.ads.impl.AdjoePreferences;

import javax.inject.Provider;

public final class ShowOfferwall_Factory implements Factory<ShowOfferwall> {
  private final Provider<AdjoeOfferwall> offerwallProvider;

  private final Provider<AdjoePreferences> adjoePrefsProvider;

  public ShowOfferwall_Factory(Provider<AdjoeOfferwall> offerwallProvider,
      Provider<AdjoePreferences> adjoePrefsProvider) {
    this.offerwallProvider = offerwallProvider;
    this.adjoePrefsProvider = adjoePrefsProvider;
  }

  @Override
  public ShowOfferwall get() {
    // The order matters: the offerwall is passed first and the preferences second, matching the
    // constructor.
    return new ShowOfferwall(offerwallProvider.get(), adjoePrefsProvider.get());
  }

  public static ShowOfferwall_Factory create(Provider<AdjoeOfferwall> offerwallProvider,
      Provider<AdjoePreferences> adjoePrefsProvider) {
    return new ShowOfferwall_Factory(offerwallProvider, adjoePrefsProvider);
  }

  public static ShowOfferwall newInstance(AdjoeOfferwall offerwall, AdjoePreferences adjoePrefs) {
    return new ShowOfferwall(offerwall, adjoePrefs);
  }
}
