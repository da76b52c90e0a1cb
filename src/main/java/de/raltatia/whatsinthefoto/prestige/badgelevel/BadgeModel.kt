/*
 * Immutable snapshot of one puzzle level's badge, progress and prestige state.
 */
package de.raltatia.whatsinthefoto.prestige.badgelevel

data class BadgeModel(
	val puzzleLevel: Int,
	val badgeLevel: Int,
	val nextBadgeLevelThreshold: Int,
	val badgeLevelProgress: Int,
	val prestigeLevel: Int,
	val useColorfulBadges: Boolean,
)
