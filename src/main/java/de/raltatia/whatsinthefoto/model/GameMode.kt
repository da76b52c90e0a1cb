/*
 * Lists the game modes; fromOrdinal maps an ordinal back, returning null outside 0 to 2 instead of
 * throwing.
 */
package de.raltatia.whatsinthefoto.model

enum class GameMode {
    CORE,
    DAILY,
    BONUS_DAILY;


    companion object {
        fun fromOrdinal(ordinal: Int): GameMode? {
            val values = values()
            return if (ordinal < 0 || values.size <= ordinal) {
                null
            } else values[ordinal]
        }
    }

}
