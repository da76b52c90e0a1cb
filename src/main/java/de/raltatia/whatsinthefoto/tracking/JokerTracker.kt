/*
 * Declares tracking for attempted and successful reveal joker uses in normal and daily play; each
 * Type's id becomes the type parameter.
 */
package de.raltatia.whatsinthefoto.tracking

interface JokerTracker {
  enum class Type(val id: String) {
    REVEAL("reveal"),
    REVEAL_SLOTS("reveal_slots")
  }

  fun logTryUseRevealJoker(levelId: Int, levelNr: Int)
  fun logTryUseRevealJokerInDaily(levelId: Int, levelNr: Int)
  fun logDidUseRevealJoker(levelId: Int, levelNr: Int)
  fun logDidUseRevealJokerInDaily(levelId: Int, levelNr: Int)
}
