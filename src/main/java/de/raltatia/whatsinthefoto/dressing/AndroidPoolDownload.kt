/*
 * Adapts an ObservablePoolDownload for Android by delivering its events on the main thread.
 * Callers either get a plain subscription they must dispose, or one that ends with a lifecycle
 * owner. Start, stop, abort and pool requests pass straight through. Only the Wi-Fi triggered
 * start adds a step: it first records in DuelStorage that a silent download has begun.
 */
package de.raltatia.whatsinthefoto.dressing

import androidx.lifecycle.LifecycleOwner
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import de.raltatia.whatsinthefoto.model.ObservablePoolDownload
import de.raltatia.whatsinthefoto.model.PoolDownloadReactionLink
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AndroidPoolDownload(
  private val poolDownload: ObservablePoolDownload,
  private val duelStorage: DuelStorage
) : WifiAwareAndroidPoolDownload {

  /**
   * This is a getter, so each access builds a new chain on the underlying download's observable.
   */
  private val downloadObservable: Observable<PoolDownloadReactionLink>
    get() = poolDownload.downloadObservable().observeOn(AndroidSchedulers.mainThread())

  override fun subscription(onNext: Consumer<PoolDownloadReactionLink>): Disposable =
    downloadObservable.subscribe(onNext)

  override fun activityLifecycleSubscription(
    lifecycleProvider: LifecycleOwner,
    onNext: Consumer<PoolDownloadReactionLink>
  ): Disposable =
    downloadObservable.bindToLifecycle(lifecycleProvider).subscribe(onNext)

  override fun start() = poolDownload.start()

  override fun stop() = poolDownload.stop()

  override fun abort() = poolDownload.abort()

  override fun startWifiTriggeredDownload() {
    // The flag is written only the first time, so later Wi-Fi starts leave it unchanged.
    if (!duelStorage.isFirstSilentPoolDownloadStartTracked()) {
      duelStorage.saveFirstSilentPoolDownloadStartTracked()
    }

    poolDownload.startWifiTriggeredDownload()
  }

  override fun stopWifiTriggeredDownload() = poolDownload.stopWifiTriggeredDownload()

  override fun ensureDownloadOf(poolIds: List<Int>) = poolDownload.ensureDownloadOf(poolIds)
}
