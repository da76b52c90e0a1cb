/*
 * Wraps snapshots of ObservablePoolDownload.DownloadState as stream items, one subclass per event
 * kind, and invoke turns each into the matching PoolDownloadReaction call. Each item reads only
 * the snapshot fields its callback needs, e.g. PackageProgress passes percent and fileSize.
 */
package de.raltatia.whatsinthefoto.model

/**
 * Pool download reaction is message-like data passed in the stream, translated into
 * calls on a [PoolDownloadReaction].
 */
sealed class PoolDownloadReactionLink(
        val downloadState: ObservablePoolDownload.DownloadState
) {
    /**
     * Mirrors the three subclasses one to one and is exposed through reactionType.
     */
    enum class ReactionType {
        PACKAGE_DOWNLOADED,
        PACKAGE_PROGRESS,
        DOWNLOAD_FINISHED
    }

    abstract val reactionType: ReactionType

    class PackageProgress(downloadState: ObservablePoolDownload.DownloadState
    ) : PoolDownloadReactionLink(downloadState) {
        override val reactionType: ReactionType = ReactionType.PACKAGE_PROGRESS

        override fun invoke(reaction: PoolDownloadReaction) {
            reaction.onPackageProgress(downloadState.percent, downloadState.fileSize)
        }
    }

    /**
     * Emitted by finish as the last item before the stream completes, carrying a success, failure
     * or abort result.
     */
    class DownloadFinished(downloadState: ObservablePoolDownload.DownloadState
    ) : PoolDownloadReactionLink(downloadState) {
        override val reactionType: ReactionType = ReactionType.DOWNLOAD_FINISHED

        override fun invoke(reaction: PoolDownloadReaction) {
            reaction.onDownloadFinished(downloadState.result)
        }
    }

    class PackageDownloaded(downloadState: ObservablePoolDownload.DownloadState
    ) : PoolDownloadReactionLink(downloadState) {
        override val reactionType: ReactionType = ReactionType.PACKAGE_DOWNLOADED

        override fun invoke(reaction: PoolDownloadReaction) {
            reaction.onPackageDownloaded(downloadState.remainingPackages)
        }
    }

    /** Translate a reaction to an invocation. */
    abstract fun invoke(reaction: PoolDownloadReaction)
}
