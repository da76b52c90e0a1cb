/*
 * Builds a BadgeModel for a puzzle level; the nested Fake returns models preset in its map.
 */
package de.raltatia.whatsinthefoto.prestige.badgelevel

interface BadgeModelFactory {

    suspend fun create(puzzleLevel: Int): BadgeModel

    class Fake : BadgeModelFactory {

        val modelsToCreate: MutableMap<Int, BadgeModel> = mutableMapOf()

        override suspend fun create(puzzleLevel: Int): BadgeModel {
            // Unset levels throw IllegalStateException.
            return modelsToCreate[puzzleLevel]
                ?: error("badgeFactory not setup for $puzzleLevel")
        }
    }
}
