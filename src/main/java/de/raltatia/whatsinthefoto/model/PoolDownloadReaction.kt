/*
 * Callbacks for download progress, each finished pool, and the final result.
 */
package de.raltatia.whatsinthefoto.model

interface PoolDownloadReaction {
    fun onPackageProgress(percent: Float, fileSize: Int)
    fun onPackageDownloaded(remainingPackages: Int)
    fun onDownloadFinished(result: PoolDownloadResult)
}
