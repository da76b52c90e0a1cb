/*
 * Pairs a response with the sets of pool ids to download and to preload.
 */
package de.raltatia.whatsinthefoto.model.loader

class ContentAwareResponse<ResultT : DownloadAwareResponse>(
    val response: ResultT,
    val poolsToDownload: Set<Int>,
    val poolsToPreload: Set<Int>
)
