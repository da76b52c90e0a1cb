package de.raltatia.whatsinthefoto.entity.manager

import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.io.PuzzleImageInfo
import de.raltatia.whatsinthefoto.io.PuzzleMetadata

import java.io.IOException
import java.io.InputStream

/** Object for managing a puzzle.  */
abstract class PuzzleManagerBase (
    override val puzzle: Puzzle?,
    private val fileAccess: FileAccess) : PuzzleManager {

    private val puzzleMetadata: PuzzleMetadata by lazy {
        createPuzzleMetadata()
    }

    /** @return A `String` with the solution of the current puzzle.
     */
    override val solution: String get() = puzzle!!.solution

    /** Call this method to check if a valid puzzle has been assigned to this instance.
     *
     * @return `true` if a valid puzzle has been set.
     */
    override fun hasPuzzle(): Boolean = puzzle != null

    /** @return The copyright of image `1`.
     */
    override val copyright1: String get() = puzzle!!.copyright1
    /** @return The copyright of image `2`.
     */
    override val copyright2: String get() = puzzle!!.copyright2
    /** @return The copyright of image `3`.
     */
    override val copyright3: String get() = puzzle!!.copyright3
    /** @return The copyright of image `4`.
     */
    override val copyright4: String get() = puzzle!!.copyright4

    override fun getCopyright(index: Int): String {
        return when(index) {
            0 -> puzzle!!.copyright1
            1 -> puzzle!!.copyright2
            2 -> puzzle!!.copyright3
            3 -> puzzle!!.copyright4
            else -> throw ArrayIndexOutOfBoundsException("Copyright index is out of bounds.")
        }
    }

    /** @return An `int` with the id of the current puzzle.
     */
    override val puzzleId: Int
        get() = puzzle!!.id

    /** @return An `int` with the id of the current pool.
     */
    override val poolId: Int
        get() = puzzle!!.poolId

    /** @return A `String` with the keyboard letter permutation. The index of the `char` in
     * this `String` is equal to the value which is set in the according button's tag attribute.
     */
    override val keyPermutation: String
        get() = puzzle!!.mixedLetters

    override val tableName: String
        get() = puzzleMetadata.tableName

    /** @return A `String` array with the absolute local file path for each picture.
     */
    override val picturePaths: Array<String?>
        get() = puzzleMetadata.puzzleImageInfo.getPicturePaths(fileAccess)

    override val notificationBitmapPath: String?
        get() = puzzleMetadata.puzzleImageInfo.getNotificationBitmapPath(fileAccess)

    override val notificationBitmapUriPath: String?
        get() = puzzleMetadata.puzzleImageInfo.getNotificationBitmapUriPath(fileAccess)

    override val imageInfo: PuzzleImageInfo
        get() = puzzleMetadata.puzzleImageInfo

    /** Call this method to see if all of the pictures have locally been cached.
     *
     *
     * This can only be done when this [PuzzleManager] instance is actually holding a
     * puzzle.
     *
     * @return `true` when all pictures have been cached.
     */
    override fun hasLocalPictures(): Boolean {
        return puzzleMetadata.puzzleImageInfo.hasLocalPictures(fileAccess)
    }

    override fun hasNotificationBitmap() = puzzleMetadata.puzzleImageInfo.hasNotificationBitmap(fileAccess)

    @Throws(IOException::class)
    override fun getPictureStream(imageNumber: Int): InputStream? {
        return puzzleMetadata.puzzleImageInfo.getPictureStream(imageNumber,fileAccess)
    }

    override fun isSolved(): Boolean = puzzle!!.isSolved

    protected abstract fun createPuzzleMetadata(): PuzzleMetadata
}
