/*
 * Places puzzleLevel among the repository's badge thresholds, with the database's reachable
 * maximum level appended as a final threshold. create derives the badge level and next threshold,
 * then calculateProgress scales the position inside the current interval.
 */
package de.raltatia.whatsinthefoto.prestige.badgelevel

import de.raltatia.whatsinthefoto.prestige.PrestigeRepository
import de.raltatia.whatsinthefoto.remote.config.AbTestColorfulBadges
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter

import javax.inject.Inject

class BadgeModelFactoryImpl @Inject constructor(
    private val database: DatabaseAdapter,
    private val prestigeRepository: PrestigeRepository,
    @AbTestColorfulBadges private val useColorfulBadges: Boolean,
) : BadgeModelFactory {

    override suspend fun create(puzzleLevel: Int): BadgeModel {
        val level = database.level()
        val maxLevel = level + database.unsolvedPuzzleCount()
        // we need these thresholds to check that the last threshold is reachable
        val thresholds = prestigeRepository.badgeThresholds()
        // An empty list passes; otherwise a last threshold above maxLevel throws
        // IllegalStateException.
        check(thresholds.isEmpty() || thresholds.last() <= maxLevel) {
            "unreachable threshold found, last threshold: ${thresholds.last()}, maxLevel: $maxLevel"
        }
        val combinedThresholds = thresholds + maxLevel
        // Starts at 1 and rises once per threshold reached, so badgeLevel - 1 stays a valid index
        // into combinedThresholds.
        val badgeLevel = thresholds.count { it <= puzzleLevel } + 1
        val prestigeLevel = prestigeRepository.prestigeLevel()
        // Falls back to 1 once puzzleLevel reaches maxLevel.
        val nextBadgeLevelThreshold = combinedThresholds.firstOrNull { puzzleLevel < it } ?: 1
        val progress = calculateProgress(puzzleLevel, combinedThresholds, badgeLevel, prestigeLevel)

        return BadgeModel(
            puzzleLevel = puzzleLevel,
            badgeLevel = badgeLevel,
            nextBadgeLevelThreshold = nextBadgeLevelThreshold,
            badgeLevelProgress = progress,
            prestigeLevel = prestigeLevel,
            useColorfulBadges = useColorfulBadges,
        )
    }

    internal suspend fun calculateProgress(
        level: Int,
        combinedThresholds: List<Int>,
        badgeLevel: Int,
        prestigeLevel: Int,
    ): Int {
        val levelProgressIntervalEnd = combinedThresholds[badgeLevel - 1]
        // Badge level 1 has no lower threshold, so its interval starts at 0 without prestige, else
        // at the given level minus the solved puzzle count.
        val levelProgressIntervalStart = combinedThresholds
            .getOrElse(badgeLevel - 2) { if (prestigeLevel == 0) 0 else level - database.solvedPuzzleCount() }
        val differenceThreshold = levelProgressIntervalStart - levelProgressIntervalEnd
        val differenceLevel = levelProgressIntervalStart - level

        // Equals (level - start) * end / (end - start): thresholds [10, 20], maxLevel 30 and level
        // 15 give -5 * 20 / -10 = 10.
        return differenceLevel * levelProgressIntervalEnd / differenceThreshold
    }
}
