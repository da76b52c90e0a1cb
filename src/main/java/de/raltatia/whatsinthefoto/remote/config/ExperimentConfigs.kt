/*
 * Lists every remotely configurable key the app reads, each with its remote key id, a string
 * default, the allowed values, an A/B-test marker and an optional LocalConfig. ConfigModule passes
 * all entries to ExperimentImpl and reads each one through its own qualified provider.
 */
package de.raltatia.whatsinthefoto.remote.config

import de.raltatia.whatsinthefoto.core.StrategySelection
import de.raltatia.whatsinthefoto.inappupdate.InAppUpdateMode

/**
 * The constructor defaults describe a plain boolean flag: allowed values "false" and "true",
 * marked as an A/B test, and no local config. Only the string-valued entries and the non-test ones
 * override these defaults.
 */
enum class ExperimentConfigs(
    override val id: String,
    override val defaultValue: String,
    override val availableValues: List<String> = listOf("false", "true"),
    override val isAbTest: Boolean = true,
    override val local: LocalConfig? = null
) : ExperimentConfig {

  /**
   * The options are built from InAppUpdateMode names, so the default "NONE" is one of the three;
   * renaming an InAppUpdateMode constant changes the accepted strings.
   */
  RELEASE_MODE(
      "android_release_mode",
      "NONE",
      listOf(
          InAppUpdateMode.NONE.name,
          InAppUpdateMode.IMMEDIATE.name,
          InAppUpdateMode.FLEXIBLE.name
      ),
      isAbTest = false
  ),
  FLEXIBLE_RELEASE("android_flexible_release", "false"),
  CHURN_GIFT_ENABLED("android_churn_gift", "false"),

  WILL_CHURN("android_will_churn", "false", isAbTest = false),
  FIRST_DAILY_PUZZLE("android_first_bonus_puzzle", "false"),
  COINS_DOUBLER("android_coins_doubler", "false"),

  /**
   * One of the two entries with a LocalConfig, here for languages "de" and "en"; COOLNESS_FEEDBACK
   * is the other.
   */
  STRATEGY(
      "android_s5_all_in",
      "default",
      listOf(
          StrategySelection.S5.name
      ),
      isAbTest = false,
      local = LocalConfig(setOf("de", "en"), 1.0f)
  ),

  SHARE_BUTTONS(
      "android_share_buttons",
      "default",
      listOf(
          "default",
          "single",
          "round",
          "joker"
      )
  ),

  COLORFUL_BADGES("android_colorful_badges", "false"),

  /**
   * These two seasonal flags default to "true", as do BONUS_DAILY_ACTIVE and ADJOE, while most
   * other boolean flags default to "false".
   */
  EASTER_SPECIAL("android_special_share_easter", "true"),
  CHRISTMAS_SPECIAL("android_special_share_christmas", "true"),
  COOLNESS_FEEDBACK(
      "android_puzzle_rate_all_in",
      "false",
      listOf("true"),
      isAbTest = false,
      local = LocalConfig(setOf("de", "en"), 1.0f)
  ),

  BONUS_DAILY_ACTIVE("android_feature_bonus_daily", "true"),

  ADJOE("android_feature_adjoe", "true"),
  ADJOE_ON_HOME("android_feature_adjoe_on_home", "false"),

  PREMIUM_RV("android_premium_rv", "false"),
  CROSS_PLATFORM_SHOP("android_cross_platform_shop", "native", listOf("native", "web"))
}
