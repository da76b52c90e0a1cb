package de.raltatia.whatsinthefoto.model

/**
 * Outcome of a download run: success, failure with its exception, abort, or the unknown
 * placeholder held before any run ends.
 */
class PoolDownloadResult private constructor(
    val exception: Exception?,
    val isAbort: Boolean,
    val isUnknown: Boolean = false
) {
    /**
     * True only for success(); failure, abort and unknown all fail this check.
     */
    fun succeeded() = exception == null && !isAbort && !isUnknown

    companion object {
        fun success()                 = PoolDownloadResult(null, isAbort = false)
        fun failure(e: Exception) = PoolDownloadResult(e, isAbort = false)
        fun abort()                   = PoolDownloadResult(null, isAbort = true)
        fun unknown()                 = PoolDownloadResult(null, isAbort = false, isUnknown = true)
    }
}
