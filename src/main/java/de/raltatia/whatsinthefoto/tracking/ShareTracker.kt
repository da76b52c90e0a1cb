/*
 * Declares tracking for share attempts and completed shares per game mode; Method names the
 * channel, and attempts also carry the puzzle id.
 */
package de.raltatia.whatsinthefoto.tracking

import de.raltatia.whatsinthefoto.model.GameMode

interface ShareTracker {
  enum class Method {
    CUSTOM,
    FACEBOOK,
    FACEBOOK_MESSENGER,
    MMS,
    ODNOKLASSNIKI,
    VK,
    WHATSAPP,
    INSTAGRAM,
    SNAPCHAT
  }

  fun logDidShareLevel(gameMode: GameMode, method: Method)
  fun logTryShareLevel(gameMode: GameMode, method: Method, puzzleId: Int)
}
