/*
 * Supplies the list of badge level thresholds to Dagger. The module computes the list from the
 * AppConfig and from a flag that says whether colorful badges are on, and both are fetched from
 * providers on each get().
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class AppConfigModule_ProvideBadgeLevelThresholdsFactory implements Factory<List<Integer>> {
  private final AppConfigModule module;

  private final Provider<AppConfig> configProvider;

  /**
   * This is a Provider<Boolean>, but the static method takes a primitive boolean, so the boxed
   * value is unboxed at the call.
   */
  private final Provider<Boolean> colorfulBadgesProvider;

  public AppConfigModule_ProvideBadgeLevelThresholdsFactory(
      AppConfigModule module,
      Provider<AppConfig> configProvider,
      Provider<Boolean> colorfulBadgesProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.colorfulBadgesProvider = colorfulBadgesProvider;
  }

  @Override
  public List<Integer> get() {
    // If colorfulBadgesProvider yields null, unboxing throws NullPointerException before the
    // module method is reached.
    return provideBadgeLevelThresholds(module, configProvider.get(), colorfulBadgesProvider.get());
  }

  public static AppConfigModule_ProvideBadgeLevelThresholdsFactory create(
      AppConfigModule module,
      Provider<AppConfig> configProvider,
      Provider<Boolean> colorfulBadgesProvider) {
    return new AppConfigModule_ProvideBadgeLevelThresholdsFactory(module, configProvider, colorfulBadgesProvider);
  }

  public static List<Integer> provideBadgeLevelThresholds(AppConfigModule instance, AppConfig config, boolean colorfulBadgesEnabled) {
    // If the module returns a null list, checkNotNull rejects it with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(instance.provideBadgeLevelThresholds(config, colorfulBadgesEnabled), "Cannot return null from a non-@Nullable @Provides method");
  }
}
