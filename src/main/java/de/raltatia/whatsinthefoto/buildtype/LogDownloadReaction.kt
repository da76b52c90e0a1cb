/*
 * Receives pool download callbacks and discards them, because each of the three handler bodies is
 * empty.
 */
package de.raltatia.whatsinthefoto.buildtype

import de.raltatia.whatsinthefoto.model.PoolDownloadReaction
import de.raltatia.whatsinthefoto.model.PoolDownloadResult

class LogDownloadReaction : PoolDownloadReaction {

    override fun onDownloadFinished(result: PoolDownloadResult) {
    }

    override fun onPackageDownloaded(remainingPackages: Int) {
    }

    /**
     * The percent and fileSize values are ignored, so no progress is recorded.
     */
    override fun onPackageProgress(percent: Float, fileSize: Int) {
    }
}
