/*
 * Checks when the bonus daily overview shows its button, its progress and its stickers. A shared
 * fake of the conditions starts with every requirement met. Each check changes some fields, calls
 * updateVisibility and reads which reactions asked to be shown. Changes are never undone between
 * checks in one test, so each check must restore what the previous one turned off.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDate

/** When the overview offers the bonus daily (BonusDailyConditions, BonusDailyOverviewModel). */
class BonusDailyOverviewModelTest {

    /**
     * Records only reactions that ask to show something, so a hidden button or progress leaves no
     * entry and "nothing shown" is an empty list.
     */
    private val shown = mutableListOf<String>()
    private val conditions = BonusDailyConditions.Fake().apply {
        today = LocalDate.parse("2026-12-11")
        startingDay = "2019-07-01"
        remoteFlagEnabled = true
        languageFlagEnabled = true
        hasSolvedAtLeastOneDailyPuzzle = true
        hasSolvedDailyPuzzleForToday = true
        existsUnsolvedBonusDailyPuzzleForToday = true
    }
    private val model = BonusDailyOverviewModel(conditions, object : BonusDailyOverviewModel.Reactions {
        override fun setBonusDailyButtonVisible(visible: Boolean) { if (visible) shown += "button" }
        override fun setBonusDailyProgressVisible(visible: Boolean) { if (visible) shown += "progress" }
        override fun loadBonusSticker(stickerBoxIndex: Int, eventId: String) { shown += "sticker$stickerBoxIndex" }
    })

    /**
     * Clears the record first, so each result holds only what this single update asked for.
     */
    private fun shownWith(change: BonusDailyConditions.Fake.() -> Unit): List<String> {
        shown.clear()
        conditions.change()
        model.updateVisibility()
        return shown.toList()
    }

    @Test
    fun theButtonShowsOnceTodaysDailyIsSolvedAndTodaysBonusDailyIsNot() {
        assertEquals(listOf("button", "progress"), shownWith { })
        assertEquals(emptyList<String>(), shownWith { hasSolvedDailyPuzzleForToday = false })
        // Today's daily is solved again after the previous check. With no unsolved bonus left and
        // one bonus solved, only progress is expected.
        assertEquals(listOf("progress"), shownWith { hasSolvedDailyPuzzleForToday = true; existsUnsolvedBonusDailyPuzzleForToday = false; hasSolvedAtLeastOneBonusDailyPuzzle = true })
    }

    @Test
    fun theFeatureNeedsItsStartingDayBothFlagsAndOneSolvedDaily() {
        // A starting day after today keeps the feature off. Each later check restores the field
        // the one before it changed, then switches off the next requirement.
        assertEquals(emptyList<String>(), shownWith { startingDay = "2026-12-12" })
        assertEquals(emptyList<String>(), shownWith { startingDay = "2019-07-01"; remoteFlagEnabled = false })
        assertEquals(emptyList<String>(), shownWith { remoteFlagEnabled = true; languageFlagEnabled = false })
        assertEquals(emptyList<String>(), shownWith { languageFlagEnabled = true; hasSolvedAtLeastOneDailyPuzzle = false })
    }

    @Test
    fun bonusStickersLoadForTheReachedBonusGoalsOnly() {
        // With 2 as the second argument, indices 0 and 1 return true and load their stickers, and
        // index 2 returns false and loads nothing. The record starts empty because JUnit builds a
        // new test instance for each test.
        assertEquals(listOf(true, true, false), (0..2).map { model.updateBonusSticker(it, 2, "ev1") })
        assertEquals(listOf("sticker0", "sticker1"), shown)
    }
}
