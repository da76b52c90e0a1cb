/*
 * Resolves which puzzle's pictures to preview, reorders them and hands a Preview to the registered
 * listener. update first picks a PuzzleManager, falling back to the first pool's puzzle when the
 * current one is missing or has no local pictures. It then maps the image order onto picture
 * paths. Missing paths are logged and the update is dropped instead of notifying.
 */
package de.raltatia.whatsinthefoto.common

import android.net.Uri

import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker

import javax.inject.Inject

class ImagePreviewModelImpl @Inject constructor(private val imageLoader: PuzzleImageLoader, private val db: DatabaseAdapter) : ImagePreviewModel {

    /**
     * Single listener slot; a later onPuzzleChanged call replaces it, and update without one
     * computes the preview but notifies no one.
     */
    private var puzzleChangedFun: ((ImagePreviewModel.Preview) -> Unit)? = null

    override fun onPuzzleChanged(puzzleChangedFun: (ImagePreviewModel.Preview) -> Unit) {
        this.puzzleChangedFun = puzzleChangedFun
    }

    override fun update(currentPuzzle: Puzzle?, imageOrder: List<Int>?) {
        // The lambda is invoked at once, so the fallback can reassign a local var and still yield
        // a single val.
        val puzzleManager = {
            var puzzleManager: PuzzleManager = CorePuzzleManager(currentPuzzle, AppFileAccess)
            // file is missing
            if (!puzzleManager.hasPuzzle() || !puzzleManager.hasLocalPictures()) {
                val puzzle = db.puzzleFromFirstPool()
                puzzleManager = CorePuzzleManager(puzzle, AppFileAccess)
            }
            if (!puzzleManager.hasPuzzle()) {
                // Metadata is written before throwing, so the reset persists even though update
                // aborts.
                db.metadata().setInt("puzzlesRevision", 0)
                throw IllegalStateException("Puzzle from first pool not found. Resetting content import.")
            }
            puzzleManager
        }()
        // A null order keeps picturePaths as stored; otherwise entry i of the order picks the path
        // for slot i, e.g. [2, 0, 3, 1] shows path 2 first.
        val pics = if (imageOrder == null) {
            puzzleManager.picturePaths
                .toList()
        } else {
            imageOrder
                .map { puzzleManager.picturePaths[it] }
        }
        // Paths may be null; any null means the pictures are unusable, so the listener is not
        // called.
        if (pics.any { it == null }) {
            CrashlyticsErrorTracker.log(
                if (!puzzleManager.hasPuzzle()) "Puzzle from first pool not found"
                else "Could not find pics for puzzle ${puzzleManager.puzzleId} from pool ${puzzleManager.poolId}",
            )
            CrashlyticsErrorTracker.logException(IllegalStateException("Pictures not found"))
            return // avoid crash
        }
        // Exactly four paths are read, and slots 0 to 3 follow pics in order.
        puzzleChangedFun?.invoke(ImagePreviewModel.Preview(imageLoader, Uri.parse(pics[0]), Uri.parse(pics[1]), Uri.parse(pics[2]), Uri.parse(pics[3])))
    }
}
