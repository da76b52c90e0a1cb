/*
 * Supplies RewardedVideoController to Dagger. get() gathers an AdUnitRewardedVideo, an AdLog, a
 * MopubInit and an enabled flag from four providers. It passes them to
 * AppConfigModule.provideRewardedVideoController and refuses a null result.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.AdUnitRewardedVideo;
import de.raltatia.whatsinthefoto.ads.impl.MopubInit;
import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoController;
import de.raltatia.whatsinthefoto.util.AdLog;

import javax.inject.Provider;

public final class AppConfigModule_ProvideRewardedVideoControllerFactory implements Factory<RewardedVideoController> {
  private final AppConfigModule module;

  private final Provider<AdUnitRewardedVideo> adUnitProvider;

  private final Provider<AdLog> adLogProvider;

  private final Provider<MopubInit> mopubInitProvider;

  /**
   * A boxed Boolean from the provider, unboxed to the primitive boolean parameter of
   * provideRewardedVideoController.
   */
  private final Provider<Boolean> enabledProvider;

  public AppConfigModule_ProvideRewardedVideoControllerFactory(
      AppConfigModule module,
      Provider<AdUnitRewardedVideo> adUnitProvider,
      Provider<AdLog> adLogProvider,
      Provider<MopubInit> mopubInitProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.adUnitProvider = adUnitProvider;
    this.adLogProvider = adLogProvider;
    this.mopubInitProvider = mopubInitProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public RewardedVideoController get() {
    // Java evaluates these left to right. If enabledProvider returns null, unboxing throws
    // NullPointerException after the other three providers have already been queried.
    return provideRewardedVideoController(module, adUnitProvider.get(), adLogProvider.get(), mopubInitProvider.get(), enabledProvider.get());
  }

  public static AppConfigModule_ProvideRewardedVideoControllerFactory create(
      AppConfigModule module,
      Provider<AdUnitRewardedVideo> adUnitProvider,
      Provider<AdLog> adLogProvider,
      Provider<MopubInit> mopubInitProvider,
      Provider<Boolean> enabledProvider) {
    return new AppConfigModule_ProvideRewardedVideoControllerFactory(module, adUnitProvider, adLogProvider, mopubInitProvider, enabledProvider);
  }

  /**
   * The enabled flag is passed through as it is, and its effect on the controller is decided
   * inside the module. checkNotNull throws NullPointerException with this message on a null
   * result.
   */
  public static RewardedVideoController provideRewardedVideoController(AppConfigModule instance, AdUnitRewardedVideo adUnit, AdLog adLog, MopubInit mopubInit, boolean enabled) {
    return Preconditions.checkNotNull(instance.provideRewardedVideoController(adUnit, adLog, mopubInit, enabled), "Cannot return null from a non-@Nullable @Provides method");
  }
}
