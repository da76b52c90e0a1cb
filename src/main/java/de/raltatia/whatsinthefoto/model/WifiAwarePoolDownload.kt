/*
 * Operations to queue pool downloads and start, stop or abort them, directly or by Wi-Fi state.
 */
package de.raltatia.whatsinthefoto.model

interface WifiAwarePoolDownload {
    fun start()
    fun stop()
    fun abort()
    fun startWifiTriggeredDownload()
    fun stopWifiTriggeredDownload()
    fun ensureDownloadOf(poolIds: List<Int>)
}
