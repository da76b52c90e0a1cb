/*
 * Dagger factory for the GetOfferwallAvailability command, which is built from an AdjoeOfferwall
 * and a Boolean flag. get reads both providers again on every call, so commands built at different
 * times can get different flag values if the provider's value changes.
 */
package de.raltatia.whatsinthefoto.webbridge.command;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall;

import javax.inject.Provider;

public final class GetOfferwallAvailability_Factory implements Factory<GetOfferwallAvailability> {
  private final Provider<AdjoeOfferwall> offerwallProvider;

  private final Provider<Boolean> isRemotelyEnabledProvider;

  public GetOfferwallAvailability_Factory(Provider<AdjoeOfferwall> offerwallProvider,
      Provider<Boolean> isRemotelyEnabledProvider) {
    this.offerwallProvider = offerwallProvider;
    this.isRemotelyEnabledProvider = isRemotelyEnabledProvider;
  }

  @Override
  public GetOfferwallAvailability get() {
    return new GetOfferwallAvailability(offerwallProvider.get(), isRemotelyEnabledProvider.get());
  }

  public static GetOfferwallAvailability_Factory create(
      Provider<AdjoeOfferwall> offerwallProvider,
      Provider<Boolean> isRemotelyEnabledProvider) {
    return new GetOfferwallAvailability_Factory(offerwallProvider, isRemotelyEnabledProvider);
  }

  /**
   * The primitive boolean parameter means a direct caller cannot pass null for the flag.
   */
  public static GetOfferwallAvailability newInstance(AdjoeOfferwall offerwall,
      boolean isRemotelyEnabled) {
    return new GetOfferwallAvailability(offerwall, isRemotelyEnabled);
  }
}
