package de.raltatia.whatsinthefoto.prestige

interface PrestigeRepository {

    suspend fun prestigeLevel(): Int

    suspend fun setPrestigeLevel(level: Int)

    suspend fun badgeThresholds(): List<Int>

    suspend fun setBadgeThresholds(thresholds: List<Int>)

    suspend fun raisePrestigeLevel()

    class Fake(
        var prestigeLevel: Int,
        var badgeThresholds: List<Int>,
    ) : PrestigeRepository {

        override suspend fun prestigeLevel(): Int = prestigeLevel

        override suspend fun badgeThresholds(): List<Int> = badgeThresholds

        // Adds one with no upper bound; callers such as BadgeUpdate clamp the value when they use
        // it.
        override suspend fun raisePrestigeLevel() {
            prestigeLevel++
        }

        override suspend fun setPrestigeLevel(level: Int) {
            prestigeLevel = level
        }

        // Stores the given list reference as it is.
        override suspend fun setBadgeThresholds(thresholds: List<Int>) {
            badgeThresholds = thresholds
        }
    }
}
