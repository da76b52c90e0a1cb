/*
 * Supplies RewardedVideoLifecycleController to Dagger. Each get() reads a RewardedVideoController,
 * SettingsPreferences and an enabled flag from providers and passes them to
 * AppConfigModule.provideRewardedVideoLifecycleController. It consumes the same
 * RewardedVideoController type that AppConfigModule_ProvideRewardedVideoControllerFactory
 * supplies.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoController;
import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoLifecycleController;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Provider;

public final class AppConfigModule_ProvideRewardedVideoLifecycleControllerFactory implements Factory<RewardedVideoLifecycleController> {
  private final AppConfigModule module;

  /**
   * Fetched on every get(); whether the same controller instance comes back each time depends on
   * how this provider is bound.
   */
  private final Provider<RewardedVideoController> rewardedVideoControllerProvider;

  private final Provider<SettingsPreferences> settingsPreferencesProvider;

  /**
   * A boxed flag; if the provider returns null, unboxing it for the static call throws
   * NullPointerException.
   */
  private final Provider<Boolean> enabledProvider;

  public AppConfigModule_ProvideRewardedVideoLifecycleControllerFactory(
      AppConfigModule module,
      Provider<RewardedVideoController> rewardedVideoControllerProvider,
      Provider<SettingsPreferences> settingsPreferencesProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.rewardedVideoControllerProvider = rewardedVideoControllerProvider;
    this.settingsPreferencesProvider = settingsPreferencesProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public RewardedVideoLifecycleController get() {
    return provideRewardedVideoLifecycleController(module, rewardedVideoControllerProvider.get(), settingsPreferencesProvider.get(), enabledProvider.get());
  }

  public static AppConfigModule_ProvideRewardedVideoLifecycleControllerFactory create(
      AppConfigModule module,
      Provider<RewardedVideoController> rewardedVideoControllerProvider,
      Provider<SettingsPreferences> settingsPreferencesProvider,
      Provider<Boolean> enabledProvider) {
    return new AppConfigModule_ProvideRewardedVideoLifecycleControllerFactory(module, rewardedVideoControllerProvider, settingsPreferencesProvider, enabledProvider);
  }

  public static RewardedVideoLifecycleController provideRewardedVideoLifecycleController(AppConfigModule instance, RewardedVideoController rewardedVideoController, SettingsPreferences settingsPreferences, boolean enabled) {
    // checkNotNull rejects a null result from the module with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideRewardedVideoLifecycleController(rewardedVideoController, settingsPreferences, enabled), "Cannot return null from a non-@Nullable @Provides method");
  }
}
