/*
 * Builds the same four joker parameters either as a string map or as a Bundle of integers;
 * levelNumber50 buckets levels by integer division, e.g. level 137 gives 2.
 */
package de.raltatia.whatsinthefoto.tracking

import android.os.Bundle

object JokerTrackerUtil {
  @JvmStatic
  fun paramsMap(type: JokerTracker.Type, levelId: Int, levelNr: Int): Map<String, String> {
    return mapOf("type" to type.id,
                 "levelId" to levelId.toString(),
                 "levelNumber" to levelNr.toString(),
                 "levelNumber50" to (levelNr / 50).toString())
  }

  @JvmStatic
  fun paramsBundle(type: JokerTracker.Type, levelId: Int, levelNr: Int) = Bundle().apply {
    putString("type", type.id)
    putInt("levelId", levelId)
    putInt("levelNumber", levelNr)
    putInt("levelNumber50", levelNr / 50)
  }
}
