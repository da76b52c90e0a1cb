/*
 * Supplies the four picture URIs of a puzzle, in a chosen order, to one registered listener.
 * Callers register with onPuzzleChanged and then call update, which builds a Preview and pushes it
 * to that listener; Fake pushes fixed URIs.
 */
package de.raltatia.whatsinthefoto.common

import android.net.Uri

import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader

interface ImagePreviewModel {

    fun update(currentPuzzle: Puzzle?, imageOrder: List<Int>?)
    fun onPuzzleChanged(puzzleChangedFun: (Preview) -> Unit)

    class Preview(val imageLoader: PuzzleImageLoader, u0: Uri, u1: Uri, u2: Uri, u3: Uri) {
        // Slot i feeds the i-th PhotoView in ImagePreviewView.setPreviews.
        val uris = arrayOf(u0, u1, u2, u3)
    }

    class Fake(private val puzzleImageLoader: PuzzleImageLoader, private val u0: Uri, private val u1: Uri, private val u2: Uri, private val u3: Uri) : ImagePreviewModel {

        /**
         * Only the latest listener is kept; update before registering does nothing.
         */
        private var puzzleChangedFun: ((Preview) -> Unit)? = null

        override fun update(currentPuzzle: Puzzle?, imageOrder: List<Int>?) {
            puzzleChangedFun?.invoke(Preview(puzzleImageLoader, u0, u1, u2, u3))
        }

        override fun onPuzzleChanged(puzzleChangedFun: (Preview) -> Unit) {
            this.puzzleChangedFun = puzzleChangedFun
        }
    }
}
