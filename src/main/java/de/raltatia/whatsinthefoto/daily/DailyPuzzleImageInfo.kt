/*
 * Supplies bonus-prefixed file name formats for a daily puzzle id.
 */
package de.raltatia.whatsinthefoto.daily

class DailyPuzzleImageInfo(dailyPuzzleId: Int) :  DailyPuzzleImageInfoBase(dailyPuzzleId) {
	override val formatDaily = "bonus_%d_%d.jpg"
	override val formatDailyShare = "bonus_share_%d.jpg"
}
