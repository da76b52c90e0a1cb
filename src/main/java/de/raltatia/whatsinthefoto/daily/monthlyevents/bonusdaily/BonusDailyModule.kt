/*
 * Wires the bonus-daily feature into Dagger. The bonus importer reuses DailyPuzzleImporter but is
 * fed bonus-specific cleanup, downloader, online source, database and update check. The
 * @BonusDaily qualifier on the importer and update check keeps them from clashing with other
 * PuzzleImporter or PuzzleUpdateCheck bindings. The backup helper exposes the bonus database to
 * backup code. Abstract @Binds declarations sit in the included Declarations interface, because
 * Dagger requires @Binds methods to be abstract.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import dagger.Binds
import dagger.Module
import dagger.Provides

import de.raltatia.whatsinthefoto.backup.BonusDailyBackupHelper
import de.raltatia.whatsinthefoto.daily.importer.DailyPuzzleImporter
import de.raltatia.whatsinthefoto.daily.importer.PuzzleImporter
import de.raltatia.whatsinthefoto.daily.importer.PuzzleUpdateCheck
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.tracking.Tracker

import org.threeten.bp.Clock

@Module(includes = [BonusDailyModule.Declarations::class])
class BonusDailyModule {

  @Provides
  @BonusDaily
  fun provideBonusDailyPuzzleImporter(
    tracker: Tracker,
    @BonusDaily updateCheck: PuzzleUpdateCheck,
    cleanup: BonusDailyPuzzleCleanup,
    downloader: BonusDailyPuzzleImageDownloader,
    source: BonusDailyPuzzleOnlineSource,
    db: BonusDailyPuzzleDatabase,
    clock: Clock
  ): PuzzleImporter {
    return DailyPuzzleImporter(
      tracker,
      updateCheck,
      cleanup,
      downloader,
      source,
      db,
      clock
    )
  }

  /**
   * Backup reads and restores go straight to the bonus database: export returns its solved
   * puzzles, import adds every given puzzle.
   */
  @Provides
  fun provideBonusDailyBackupHelper(db: BonusDailyPuzzleDatabase): BonusDailyBackupHelper {
    return object : BonusDailyBackupHelper {
      override fun solvedPuzzles(): List<DailyPuzzle> {
        return db.solvedPuzzles()
      }

      override fun importPuzzles(puzzles: List<DailyPuzzle>) {
        db.addAll(puzzles)
      }
    }
  }

  @Module
  interface Declarations {

    @Binds
    @BonusDaily
    fun bindBonusDailyUpdateCheck(impl: BonusDailyUpdateCheck): PuzzleUpdateCheck

    @Binds
    fun bindBonusDailyConditions(impl: BonusDailyConditionsImpl): BonusDailyConditions
  }
}
