/*
 * Builds one shared ExperimentImpl from the app language, the remote and local experiment sources,
 * the tracker and every ExperimentConfigs entry. It then exposes each entry's value as its own
 * qualified singleton. Each value provider reads through the Experiment binding, which resolves to
 * that ExperimentImpl, so update() has already run before any value is read. Because the value
 * providers are scoped, each value is computed once per component, and later config changes do not
 * reach values that were already injected.
 */
package de.raltatia.whatsinthefoto.remote.config

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [BuildTypeConfigModule::class])
class ConfigModule {

  /**
   * Passing values().toHashSet() hands every enum entry to the implementation, so a new
   * ExperimentConfigs entry needs no change to this provider.
   */
  @Provides
  @Singleton
  fun provideExperimentImpl(
      @Named("app-language") language: String,
      remoteExperiment: RemoteExperiment,
      localExperiment: LocalExperiment,
      tracker: AbTestTracker
  ): ExperimentImpl {
    // update() runs inside this singleton provider once per component, before the instance reaches
    // anything that injects Experiment or ExperimentImpl.
    return ExperimentImpl(
        language,
        remoteExperiment,
        localExperiment,
        tracker,
        ExperimentConfigs.values().toHashSet()
    ).also { it.update() }
  }

  /**
   * Unscoped, so each request for RemoteExperiment creates a new FirebaseExperiment; within this
   * module its one consumer is the singleton ExperimentImpl.
   */
  @Provides
  fun provideRemoteExperiment(): RemoteExperiment = FirebaseExperiment()

  /**
   * Also unscoped; it is built from the context qualified as "ApplicationContext".
   */
  @Provides
  fun provideLocalExperiment(@Named("ApplicationContext") context: Context): LocalExperiment =
      LocalExperimentImpl(context)

  /**
   * Returns the raw string for RELEASE_MODE, whose declared options are the InAppUpdateMode names
   * and whose declared default is "NONE".
   */
  @Provides
  @ConfigReleaseMode
  @Singleton
  fun provideReleaseModeValue(test: Experiment): String {
    return test.stringValue(ExperimentConfigs.RELEASE_MODE)
  }

  /**
   * Like the other Boolean providers, this hands back boolValue for one entry; the qualifier
   * annotation is what lets injection sites tell these identically typed Booleans apart.
   */
  @Provides
  @AbTestFlexbileReleaseMode
  @Singleton
  fun provideFlexbileReleaseMode(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.FLEXIBLE_RELEASE)
  }

  @Provides
  @AbTestChurnGift
  @Singleton
  fun provideChurnGiftValue(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.CHURN_GIFT_ENABLED)
  }

  @Provides
  @ConfigValueWillChurn
  @Singleton
  fun provideWillChurnConfigValue(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.WILL_CHURN)
  }

  @Provides
  @AbTestFirstDailyPuzzle
  @Singleton
  fun provideFirstDailyPuzzleValue(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.FIRST_DAILY_PUZZLE)
  }

  @Provides
  @AbTestCoinsDoubler
  @Singleton
  fun provideCoinsDoublerValue(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.COINS_DOUBLER)
  }

  @Provides
  @AbTestStrategy
  @Singleton
  fun provideStrategyValue(test: Experiment): String {
    return test.stringValue(ExperimentConfigs.STRATEGY)
  }

  @Provides
  @AbTestShareButtons
  @Singleton
  fun provideSingleShareButtonValue(test: Experiment): String {
    // Provided as a String rather than a Boolean, so the four variants listed for SHARE_BUTTONS
    // can be told apart.
    return test.stringValue(ExperimentConfigs.SHARE_BUTTONS)
  }

  @Provides
  @AbTestColorfulBadges
  @Singleton
  fun provideColorfulBadgesValue(
      test: Experiment,
      @Named("app-language") language: String
  ): Boolean {
    // Needs both the flag and the language: it is true only when boolValue is true and the
    // language is exactly "de", so with "en" it is false whatever the flag says.
    return test.boolValue(ExperimentConfigs.COLORFUL_BADGES) && language == "de"
  }

  @Provides
  @AbTestEasterSpecial
  @Singleton
  fun provideEasterSpecialValue(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.EASTER_SPECIAL)
  }

  @Provides
  @AbTestChristmasSpecial
  @Singleton
  fun provideChristmasSpecialValue(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.CHRISTMAS_SPECIAL)
  }

  private fun blockUntilDoneString(test: Experiment, config: ExperimentConfig): String {
    return config.defaultValue
  }

  @Provides
  @ConfigCoolnessFeedback
  @Singleton
  fun provideCoolnessFeedbackValue(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.COOLNESS_FEEDBACK)
  }

  @Provides
  @ConfigBonusDaily
  @Singleton
  fun provideBonusDailyValue(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.BONUS_DAILY_ACTIVE)
  }

  @Provides
  @AbTestAdjoe
  @Singleton
  fun provideAdjoeValue(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.ADJOE)
  }

  @Provides
  @AbTestAdjoeOnHome
  @Singleton
  fun provideAdjoeOnHomeValue(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.ADJOE_ON_HOME)
  }

  @Provides
  @AbTestPremiumRv
  @Singleton
  fun providePremiumRv(test: Experiment): Boolean {
    return test.boolValue(ExperimentConfigs.PREMIUM_RV)
  }

  @Provides
  @AbTestCrossPlatformShop
  @Singleton
  fun provideCrossPlatformShopValue(test: Experiment): String {
    // Passes through the shop string, declared as "native" or "web", with "native" as the default.
    return test.stringValue(ExperimentConfigs.CROSS_PLATFORM_SHOP)
  }

  private fun blockUntilDoneBoolean(enabled: Boolean): Boolean {
    return false
  }
}
