/*
 * Downloads a queue of numbered pools as zip archives from the cloud picture host, unpacks the
 * matching picture entries into filesDir, and reports progress as a replayed stream of
 * PoolDownloadReactionLink items. ensureDownloadOf fills poolIdQueue and builds a connectable
 * stream, but nothing runs until start connects it, either directly or through the Wi-Fi trigger,
 * which connects on WIFI and disposes on any other state. The download loop runs on the io
 * scheduler and shares poolIdQueue, desiredMaxPoolId and downloadState with the public methods. A
 * pool leaves the queue only after it is fully extracted, so a failed or aborted run keeps the
 * rest queued for the next ensureDownloadOf.
 */
package de.raltatia.whatsinthefoto.model

import de.raltatia.whatsinthefoto.remote.CloudService
import de.raltatia.whatsinthefoto.rx.RxNetwork
import de.raltatia.whatsinthefoto.util.HttpClient
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class ObservablePoolDownload(
        private val filesDir: File,
        private val connectivityStateStream: Observable<RxNetwork.State>,
        language: String,
        private val logDownloadReaction: PoolDownloadReaction? = null
) : WifiAwarePoolDownload {
    /**
     * Single shared download slot.
     *
     * [downloadConnection] keeps the connection of the currently running [downloadObservable].
     */
    private var downloadOnWifiSubscription: Disposable? = null
    /**
     * Built by ensureDownloadOf and cleared by abort or finish; while it is null, start connects
     * nothing and downloadObservable() yields an empty stream.
     */
    private var downloadObservable: ConnectableObservable<PoolDownloadReactionLink>? = null
    private var downloadConnection: Disposable? = null

    /**
     * Pool 3 becomes .../leveldl/<language>/level3.zip; Locale.US in the format calls keeps the
     * digits ASCII whatever the device locale.
     */
    private val urlFmt: String = "${CloudService.PICTURES}/leveldl/$language/level%d.zip"
    /**
     * Each pool's zip lands in filesDir before extraction, for example level3.zip for pool 3.
     */
    private val pathFmt: String = "${filesDir.absolutePath}/level%d.zip"

    /**
     * Work queue of pools to download.
     */
    private val poolIdQueue = ArrayDeque<Int>()
    /**
     * Highest pool id requested so far; 0 means none, which abort and a successful finish restore.
     */
    private var desiredMaxPoolId: Int = 0

    override fun start() {
        downloadConnection = downloadObservable?.connect()
    }

    override fun stop() {
        downloadConnection?.dispose()
    }

    /**
     * Unlike stop, also drops the stream, the queue and the progress state, so the next
     * ensureDownloadOf starts from scratch.
     */
    override fun abort() {
        downloadOnWifiSubscription?.dispose()
        downloadConnection?.dispose()
        downloadObservable = null
        downloadState.reset()
        poolIdQueue.clear()
        desiredMaxPoolId = 0
    }

    override fun startWifiTriggeredDownload() {
        downloadOnWifiSubscription?.dispose()
        downloadOnWifiSubscription = connectivityStateStream.subscribe {
            when(it) {
                RxNetwork.State.WIFI -> start()
                else                 -> stop()
            }
        }
    }

    override fun stopWifiTriggeredDownload() {
        downloadOnWifiSubscription?.dispose()
    }

    override fun ensureDownloadOf(poolIds: List<Int>) {
        if (poolIds.isEmpty()) {
            return
        }

        val sorted = poolIds.sorted()
        val newDesiredMax = sorted.last()

        // If already have a download stream and the new one is a subset of the desired set, do nothing.
        if (downloadObservable != null && desiredMaxPoolId >= newDesiredMax) {
            return
        }

        // Example: with max 5 and a live stream, [2, 3] returns early above; [4, 7] raises the max
        // to 7, tears down the running connection and the Wi-Fi trigger, and requeues only 4 and
        // 7.
        if (newDesiredMax > desiredMaxPoolId) {
            // Desired set grew, so stop the running download and drop the pending set.
            stopWifiTriggeredDownload()
            stop()
            poolIdQueue.clear()
        }

        // Update desired set.
        if (poolIdQueue.isEmpty()) {
            // A queue left by a failed or aborted run is kept when the max did not grow, so the
            // new stream resumes at the pool that stopped: leftover [3, 4] with max 4 survives a
            // call with [2, 4].
            poolIdQueue.addAll(sorted)
        }
        desiredMaxPoolId = newDesiredMax

        // Cold stream: create runs download only once connected, on an io thread, and replay(12)
        // makes it connectable and hands the last 12 items to late subscribers. A Wi-Fi trigger
        // disposed above stays off until startWifiTriggeredDownload is called again.
        val downloadObservable = Observable
                .create<PoolDownloadReactionLink> { s -> download(s) }
                .subscribeOn(Schedulers.io())
                .let { stream ->
                    if (logDownloadReaction != null) {
                        // Each item also reaches the optional log reaction before it enters the
                        // replay buffer.
                        stream.doOnNext { it.invoke(logDownloadReaction) }
                    } else {
                        stream
                    }
                }
                .replay(12)

        this.downloadObservable = downloadObservable
    }

    fun downloadObservable(): Observable<PoolDownloadReactionLink> {
        return downloadObservable ?: Observable.empty()
    }

    /**
     * Further progress of the ongoing download progress.
     */
    class DownloadState(
            remainingPackages: Int = 0,

            /** Fraction of the file downloaded, from 0 to 1. */
            percent: Float = 0.0f,
            fileSize: Int = 0,

            result: PoolDownloadResult = PoolDownloadResult.unknown()
    ) {
        var remainingPackages: Int = remainingPackages
            private set
        var percent: Float = percent
            private set
        var fileSize: Int = fileSize
            private set
        var result: PoolDownloadResult = result
            private set

        /** Resets all values. */
        fun reset() {
            remainingPackages = 0
            percent = 0.0f
            fileSize = 0
            result = PoolDownloadResult.unknown()
        }

        fun modify(
                remainingPackages: Int = this.remainingPackages,
                percent: Float = this.percent,
                fileSize: Int = this.fileSize,
                result: PoolDownloadResult = this.result
        ): DownloadState {
            this.remainingPackages = remainingPackages
            this.percent = percent
            this.fileSize = fileSize
            this.result = result
            // Returns a snapshot copy, so items already emitted keep their values while this
            // shared instance keeps changing; omitted arguments keep current values, e.g.
            // modify(percent = 0.5f) leaves remainingPackages alone.
            return DownloadState(remainingPackages, percent, fileSize, result)
        }
    }

    private val downloadState = DownloadState()

    private fun download(observer: ObservableEmitter<in PoolDownloadReactionLink>) {
        while (!poolIdQueue.isEmpty()) {
            // Peeked, not polled: the pool leaves the queue only after download and extraction
            // succeed, so a failure or abort retries it on the next run.
            val poolId = poolIdQueue.peekFirst()

            val r = try {
                // false comes only from an interrupted thread or an unsuccessful downloadTo, and
                // both end the run as an abort.
                if (download(poolId, observer)) {
                    poolIdQueue.poll()
                    observer.onNext(PoolDownloadReactionLink.PackageDownloaded(
                            downloadState.modify(remainingPackages = poolIdQueue.size))
                    )
                    continue

                } else {
                    // Abort is not a download failure.
                    finish(observer, PoolDownloadResult.abort())
                    return
                }

            } catch (e: IOException) {
                // Catch network and other IO errors. The pending pools stay queued.
                PoolDownloadResult.failure(e)
            }

            finish(observer, r)
            return
        }
        // Reached only when every queued pool succeeded, including when the queue was empty from
        // the start.
        finish(observer, PoolDownloadResult.success())
    }

    /**
     * Emits the final item, completes the stream and detaches it along with the Wi-Fi trigger;
     * queue and max survive failure and abort so ensureDownloadOf can rebuild a stream over the
     * remaining pools.
     */
    private fun finish(observer: ObservableEmitter<in PoolDownloadReactionLink>, result: PoolDownloadResult) {
        observer.onNext(PoolDownloadReactionLink.DownloadFinished(downloadState.modify(result = result)))
        observer.onComplete()
        downloadOnWifiSubscription?.dispose()
        downloadConnection?.dispose()
        downloadObservable = null
        if (result.succeeded()) {
            downloadState.reset()
            poolIdQueue.clear()
            desiredMaxPoolId = 0
        }
    }

    private fun download(poolId: Int, observer: ObservableEmitter<in PoolDownloadReactionLink>): Boolean {
        val url = String.format(Locale.US, urlFmt, poolId)
        val path = String.format(Locale.US, pathFmt, poolId)

        var lastEmittedPercent = 0.0f

        // Emits when progress rises more than 0.1 above the last emitted value or first reaches
        // 1.0: after 0.0, reports of 0.05, 0.12, 0.2 and 0.23 emit only at 0.12 and 0.23. The
        // callback answers false once the thread is interrupted.
        val success = HttpClient.downloadTo(url, path, { percent, fileSize ->
            // Notify currently running download on approximately every 10 % of its progression.
            if (!Thread.currentThread().isInterrupted) {

                // Make sure 100 % always gets broadcast.
                if ((percent == 1.0f && lastEmittedPercent < percent) || percent - lastEmittedPercent > 0.1f) {
                    observer.onNext(PoolDownloadReactionLink.PackageProgress(
                            downloadState.modify(percent = percent, fileSize = fileSize))
                    )
                    lastEmittedPercent = percent
                }
                true

            } else {
                // Interrupt current download.
                false
            }
        })

        if (success) {
            // The zip is extracted only when downloadTo reported success; otherwise the pool ends
            // as an abort.
            return extractPictures(path)

        } else {
            return false
        }
    }

    /**
     * Writes matching entries flat into filesDir, overwriting same-named files, and deletes the
     * zip only after every entry was read.
     */
    private fun extractPictures(path: String): Boolean {
        // 1k buffer for receiving data from stream.
        val buf = ByteArray(1024)

        ZipInputStream(BufferedInputStream(FileInputStream(path))).use { zipStream ->
            var entry: ZipEntry? = zipStream.nextEntry

            while (entry != null) {
                // Returning here leaves the zip on disk and the pool at the head of the queue.
                if (Thread.currentThread().isInterrupted) {
                    // Interrupt current download.
                    return false
                }

                val entryName = entry.name
                // matches needs the whole name to fit, so _12_3.jpg or _12_3.JPG is copied while
                // _12_5.jpg or a name with a directory prefix is skipped.
                if (ZIP_ENTRY_REGEX.matches(entryName)) {
                    // Copy the picture entry into the files directory.
                    FileOutputStream(File(filesDir, entryName)).use { fileStream ->
                        var c: Int = zipStream.read(buf)
                        // read returns -1 at the end of the current entry, which ends this copy
                        // loop.
                        while (c > 0) {
                            fileStream.write(buf, 0, c)
                            c = zipStream.read(buf)
                        }
                    }
                }
                entry = zipStream.nextEntry
            }
        }

        // Remove download zip at finish.
        File(path).delete()

        return true
    }

    private companion object {
        /**
         * Defines which entry names are acceptable as game pictures.
         *
         * Acceptable are: _[0-9]+_1.jpg, _[0-9]+_2.jpg, _[0-9]+_3.jpg,
         *                 _[0-9]+_4.jpg
         *
         * All other entries are skipped.
         */
        val ZIP_ENTRY_REGEX = Regex("_[0-9]+_[1-4]\\.jpg", RegexOption.IGNORE_CASE)

        /** Download progressions per question package. */
        const val PROGRESSIONS_PER_PACKAGE: Int = 10
    }
}
