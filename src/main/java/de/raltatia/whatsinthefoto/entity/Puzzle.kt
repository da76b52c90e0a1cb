package de.raltatia.whatsinthefoto.entity

/** A puzzle as stored in the game: its id, pool, four photo copyrights, solution and letter mix. */
interface Puzzle {
    val id: Int
    val poolId: Int
    val copyright1: String
    val copyright2: String
    val copyright3: String
    val copyright4: String
    val solution: String
    val isSolved: Boolean
    val mixedLetters: String
}
