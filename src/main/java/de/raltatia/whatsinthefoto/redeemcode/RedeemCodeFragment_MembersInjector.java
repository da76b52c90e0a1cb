/*
 * Injects three fields into a RedeemCodeFragment that already exists. The sound adapter belongs to
 * the DarkAlertFragment base and is set through that class's injector, while the redeem-code use
 * case and the analytics object belong to the fragment itself. Each injectMembers call takes new
 * values from all three providers and overwrites what the fields held before.
 */
package de.raltatia.whatsinthefoto.redeemcode;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.fragment.DarkAlertFragment_MembersInjector;

import javax.inject.Provider;

public final class RedeemCodeFragment_MembersInjector implements MembersInjector<RedeemCodeFragment> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<RedeemCodeUseCase> redeemCodeProvider;

  private final Provider<RedeemCodeAnalytics> analyticsProvider;

  public RedeemCodeFragment_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<RedeemCodeUseCase> redeemCodeProvider,
      Provider<RedeemCodeAnalytics> analyticsProvider) {
    this.soundProvider = soundProvider;
    this.redeemCodeProvider = redeemCodeProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<RedeemCodeFragment> create(Provider<SoundAdapter> soundProvider,
      Provider<RedeemCodeUseCase> redeemCodeProvider,
      Provider<RedeemCodeAnalytics> analyticsProvider) {
    return new RedeemCodeFragment_MembersInjector(soundProvider, redeemCodeProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(RedeemCodeFragment instance) {
    // The base-class field is set first, through DarkAlertFragment_MembersInjector, so changes to
    // that base's injected fields must be matched here.
    DarkAlertFragment_MembersInjector.injectSound(instance, soundProvider.get());
    injectRedeemCode(instance, redeemCodeProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Writes the field directly with no null check, so redeemCode must stay visible to this package.
   */
  public static void injectRedeemCode(RedeemCodeFragment instance, RedeemCodeUseCase redeemCode) {
    instance.redeemCode = redeemCode;
  }

  /**
   * Same pattern as injectRedeemCode; a null analytics argument is stored as given.
   */
  public static void injectAnalytics(RedeemCodeFragment instance, RedeemCodeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
