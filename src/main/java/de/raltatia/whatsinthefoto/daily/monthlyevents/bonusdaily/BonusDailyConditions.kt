/*
 * Decides whether the bonus-daily feature is shown and exposes the puzzle-progress checks that
 * callers use once it is. isFeatureAvailable combines a start date, two flags and past
 * daily-puzzle progress, all supplied by subclasses. The production subclass reads these from
 * config and the databases. The nested Fake reads them from mutable fields that tests set
 * directly.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import org.threeten.bp.LocalDate

abstract class BonusDailyConditions {

  protected abstract val isRemoteFlagEnabled: Boolean

  protected abstract val isLanguageFlagEnabled: Boolean

  protected abstract val startingDate: String

  protected abstract fun today(): LocalDate

  /**
   * The checks short-circuit in order, so the database-backed progress check runs only once the
   * date and both flags pass. startingDate must be an ISO yyyy-MM-dd string, or parse throws. The
   * start day itself counts as available: today 2019-07-01 with start 2019-07-01 passes the date
   * check.
   */
  fun isFeatureAvailable(): Boolean =
    today() >= LocalDate.parse(startingDate) &&
      isRemoteFlagEnabled &&
      isLanguageFlagEnabled &&
      hasSolvedAtLeastOneDailyPuzzle()

  protected abstract fun hasSolvedAtLeastOneDailyPuzzle(): Boolean

  abstract fun hasSolvedDailyPuzzleForToday(): Boolean

  abstract fun existsUnsolvedBonusDailyPuzzleForToday(): Boolean

  abstract fun hasSolvedAtLeastOneBonusDailyPuzzle(): Boolean

  /**
   * Every check returns a plain field, so a test can set any combination before calling
   * isFeatureAvailable.
   */
  class Fake : BonusDailyConditions() {

    var today: LocalDate = LocalDate.parse("2019-07-01")
    /**
     * The far-future start makes the default fake unavailable even if a test sets every flag:
     * 2019-07-01 >= 2099-07-01 is false. A test must move this or today to enable the feature.
     */
    var startingDay = "2099-07-01"
    var remoteFlagEnabled = false
    var languageFlagEnabled = false
    var hasSolvedAtLeastOneDailyPuzzle = false
    var hasSolvedDailyPuzzleForToday = false
    var existsUnsolvedBonusDailyPuzzleForToday = false
    var hasSolvedAtLeastOneBonusDailyPuzzle = false

    override fun today() = today

    override val isRemoteFlagEnabled: Boolean
      get() = remoteFlagEnabled

    override val isLanguageFlagEnabled: Boolean
      get() = languageFlagEnabled

    override val startingDate: String
      get() = startingDay

    override fun hasSolvedAtLeastOneDailyPuzzle() = hasSolvedAtLeastOneDailyPuzzle

    override fun hasSolvedDailyPuzzleForToday() = hasSolvedDailyPuzzleForToday

    override fun existsUnsolvedBonusDailyPuzzleForToday() =
      existsUnsolvedBonusDailyPuzzleForToday

    override fun hasSolvedAtLeastOneBonusDailyPuzzle() =
      hasSolvedAtLeastOneBonusDailyPuzzle
  }
}
