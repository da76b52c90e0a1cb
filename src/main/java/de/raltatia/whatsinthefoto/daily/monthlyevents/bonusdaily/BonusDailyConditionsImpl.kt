/*
 * Supplies the real inputs for the bonus-daily checks. The remote flag comes injected under the
 * ConfigBonusDaily qualifier. The language flag and start date come from AppConfig. Regular
 * daily-puzzle progress comes from DatabaseAdapter, and bonus-puzzle progress from
 * BonusDailyPuzzleDatabase.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.remote.config.ConfigBonusDaily
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import javax.inject.Inject

import org.threeten.bp.LocalDate

class BonusDailyConditionsImpl @Inject constructor(
  private val bonusDailyDb: BonusDailyPuzzleDatabase,
  private val database: DatabaseAdapter,
  private val appConfig: AppConfig,
  @ConfigBonusDaily private val bonusDailyRemoteFlagEnabled: Boolean
) : BonusDailyConditions() {

  override val isRemoteFlagEnabled: Boolean
    get() = bonusDailyRemoteFlagEnabled

  override val isLanguageFlagEnabled: Boolean
    get() = appConfig.isBonusDailyPuzzleEnabled

  override val startingDate: String
    get() = appConfig.bonusDailyStartingDate

  /**
   * Uses the device clock in the system default time zone, so the start-date check flips at local
   * midnight.
   */
  override fun today(): LocalDate = LocalDate.now()

  override fun hasSolvedAtLeastOneDailyPuzzle() = database.hasSolvedADailyPuzzle()

  override fun hasSolvedDailyPuzzleForToday() = database.hasSolvedDailyPuzzleForToday()

  /**
   * True only when the bonus database returns a non-null unsolved puzzle for today's date key. No
   * puzzle for today, or only solved ones, both give false.
   */
  override fun existsUnsolvedBonusDailyPuzzleForToday() =
    bonusDailyDb.unsolvedPuzzleForDate(FourpicsDateString.today()) != null

  override fun hasSolvedAtLeastOneBonusDailyPuzzle(): Boolean = bonusDailyDb.countSolvedPuzzles() > 0
}
