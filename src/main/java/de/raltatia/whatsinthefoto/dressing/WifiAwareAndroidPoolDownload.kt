/*
 * Adds two ways to receive PoolDownloadReactionLink events. With the first, the caller owns the
 * returned Disposable. The second is tied to a LifecycleOwner and ends with that lifecycle.
 */
package de.raltatia.whatsinthefoto.dressing

import androidx.lifecycle.LifecycleOwner
import de.raltatia.whatsinthefoto.model.PoolDownloadReactionLink
import de.raltatia.whatsinthefoto.model.WifiAwarePoolDownload
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

interface WifiAwareAndroidPoolDownload : WifiAwarePoolDownload {

  fun subscription(onNext: Consumer<PoolDownloadReactionLink>): Disposable
  fun activityLifecycleSubscription(lifecycleProvider: LifecycleOwner, onNext: Consumer<PoolDownloadReactionLink>): Disposable
}
