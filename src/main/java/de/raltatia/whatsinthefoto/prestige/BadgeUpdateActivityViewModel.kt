/*
 * Builds the BadgeUpdate that the badge screen shows. start launches a coroutine in the view
 * model's scope that reads the level, builds the old badge model, raises the prestige level when
 * no puzzles are left unsolved, and builds the new model. The pair is posted to LiveData.
 * BadgeUpdate derives the color, title choice and benefit texts from the two models.
 */
package de.raltatia.whatsinthefoto.prestige

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.common.ScopedViewModel
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModel
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModelFactory
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.tracking.UserProperties

import javax.inject.Inject
import javax.inject.Named

import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.ranges.coerceIn

import kotlinx.coroutines.launch

class BadgeUpdateActivityViewModel @Inject constructor(
    private val badgeModelFactory: BadgeModelFactory,
    private val database: DatabaseAdapter,
    private val prestigeRepository: PrestigeRepository,
    private val tracker: Tracker,
    private val userProperties: UserProperties,
    @Named("Main") private val context: CoroutineContext,
) : ScopedViewModel(context) {

    /**
     * Filled once per start() call through postValue; observers get it on the main thread.
     */
    private val badgeUpdate = MutableLiveData<BadgeUpdate>()

    fun badgeUpdate(): LiveData<BadgeUpdate> = badgeUpdate

    fun start() {
        launch {
            val newLevel = database.level()
            // The previous level never goes below 1
            val oldLevel = max(1, newLevel - 1)
            // The old model is built before any prestige raise, and the new one after it, so the
            // raise can show up as a difference in prestige level.
            val oldBadgeLevel = badgeModelFactory.create(oldLevel)

            // Zero unsolved puzzles counts as finishing the puzzle set: prestige is raised by one,
            // logged with its new value, and the user properties are refreshed.
            if (database.unsolvedPuzzleCount() == 0) {
                prestigeRepository.raisePrestigeLevel()
                tracker.logRaisePrestigeLevel(prestigeRepository.prestigeLevel())
                userProperties.update()
            }

            val newBadgeLevel = badgeModelFactory.create(newLevel)

            badgeUpdate.postValue(BadgeUpdate(newBadgeLevel, oldBadgeLevel))
        }
    }

    data class BadgeUpdate(
        val badge: BadgeModel,
        val previousBadge: BadgeModel,
    ) {
        /**
         * True only when the new model's prestige level is above the previous one.
         */
        val isPrestigeLevelUp: Boolean = badge.prestigeLevel > previousBadge.prestigeLevel
        /**
         * Colorful badges are used only at prestige 0: badge level 3 picks index 2, and level 12
         * is clamped to index 7. Otherwise the prestige level is clamped to 1..5, so prestige 0
         * and 1 use prestige1 and prestige 9 uses prestige5.
         */
        val badgeColorId: Int = if (badge.prestigeLevel == 0 && badge.useColorfulBadges) {
            COLORFUL_BADGE_IDS[(badge.badgeLevel - 1).coerceIn(
                0,
                COLORFUL_BADGE_IDS.size - 1
            )]
        } else {
            PRESTIGE_COLOR_IDS[(badge.prestigeLevel).coerceIn(
                1,
                PRESTIGE_COLOR_IDS.size
            ) - 1]
        }
        /**
         * Uses the same clamp as the prestige colors, so prestige level 7 picks the fifth benefit.
         */
        val benefit1: Int = BENEFIT_1[badge.prestigeLevel.coerceIn(1, BENEFIT_1.size) - 1]
        val benefit2: Int = BENEFIT_2
    }

    companion object {

        private val PRESTIGE_COLOR_IDS = intArrayOf(
            R.color.prestige1,
            R.color.prestige2,
            R.color.prestige3,
            R.color.prestige4,
            R.color.prestige5,
        )

        private val COLORFUL_BADGE_IDS = intArrayOf(
            R.color.colorfulBadge1,
            R.color.colorfulBadge2,
            R.color.colorfulBadge3,
            R.color.colorfulBadge4,
            R.color.colorfulBadge5,
            R.color.colorfulBadge6,
            R.color.colorfulBadge7,
            R.color.colorfulBadge8,
        )

        private val BENEFIT_1 = intArrayOf(
            R.string.prestigeBenefit1_1_g,
            R.string.prestigeBenefit2_1_g,
            R.string.prestigeBenefit3_1_g,
            R.string.prestigeBenefit4_1_g,
            R.string.prestigeBenefit5_1_g,
        )

        private val BENEFIT_2 = R.string.prestigeBenefit_2_g
    }
}
