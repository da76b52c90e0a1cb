/*
 * Names the image files of one bonus daily puzzle, using hardcore_bonus prefixes for the puzzle
 * and share images.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import de.raltatia.whatsinthefoto.daily.DailyPuzzleImageInfoBase

class BonusDailyPuzzleImageInfo(dailyPuzzleId: Int): DailyPuzzleImageInfoBase(dailyPuzzleId) {

    override val formatDaily = "hardcore_bonus_%d_%d.jpg"

    override val formatDailyShare = "hardcore_bonus_share_%d.jpg"

}
