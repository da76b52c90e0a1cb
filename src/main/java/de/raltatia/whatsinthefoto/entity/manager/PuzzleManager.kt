package de.raltatia.whatsinthefoto.entity.manager

import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.io.PuzzleImageInfo

import java.io.IOException
import java.io.InputStream

/**
 * Object for managing a puzzle.
 */
interface PuzzleManager {

    /** @return A `String` with the solution of the current puzzle.
     */
    val solution: String

    /** Call this method to check if a valid puzzle has been assigned to this instance.
     *
     * @return `true` if a valid puzzle has been set.
     */
    fun hasPuzzle(): Boolean

    /** @return The copyright of image `1`.
     */
    val copyright1: String
    /** @return The copyright of image `2`.
     */
    val copyright2: String
    /** @return The copyright of image `3`.
     */
    val copyright3: String
    /** @return The copyright of image `4`.
     */
    val copyright4: String

    fun getCopyright(index: Int): String

    /** @return An `int` with the id of the current puzzle.
     */
    val puzzleId: Int

    /** @return An `int` with the id of the current pool.
     */
    val poolId: Int

    /** @return A `String` with the keyboard letter permutation. The index of the `char` in
     * this `String` is equal to the value which is set in the according button's tag attribute.
     */
    val keyPermutation: String

    /** @return The image info of the current puzzle.
     */
    val imageInfo: PuzzleImageInfo

    /** @return A `String` array with the absolute local file path for each picture.
     */
    val picturePaths: Array<String?>

    val notificationBitmapPath: String?

    val notificationBitmapUriPath: String?

    @Throws(IOException::class)
    fun getPictureStream(imageNumber: Int): InputStream?

    val tableName: String

    fun hasLocalPictures(): Boolean

    fun hasNotificationBitmap(): Boolean

    fun isSolved(): Boolean

    val puzzle: Puzzle?

    /** The number of coins given when the puzzle is solved. */
    val coinsReward: Int
}
