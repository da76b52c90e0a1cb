/*
 * Builds a letter string for a puzzle: obligatory letters first, padded with random pool letters
 * up to the target count, then optionally shuffled together.
 */
package de.raltatia.whatsinthefoto.solving

import java.util.Random

class LetterMix(
    private val letterPool: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
    private val totalNumberOfLetters: Int = 12
) {
    private val random = Random()

    fun mixedLetters(obligatoryLetters: String, shuffleObligatoryLetters: Boolean = true): String {
        val result = ArrayList<Char>(totalNumberOfLetters)

        result.addAll(obligatoryLetters.asIterable())

        // Fill up with random letters from the pool
        while (result.size < totalNumberOfLetters) {
            result.add(letterPool[random.nextInt(letterPool.length)])
        }

        // Without shuffling, the obligatory letters stay at the front in their given order.
        if (shuffleObligatoryLetters) {
            result.shuffle(random)
        }

        return result.joinToString("")
    }

}
