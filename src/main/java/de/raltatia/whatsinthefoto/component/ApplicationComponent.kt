package de.raltatia.whatsinthefoto.component

import de.raltatia.whatsinthefoto.ads.impl.AdjoeInfoFragment
import de.raltatia.whatsinthefoto.ads.impl.AdjoeRewardFragment
import de.raltatia.whatsinthefoto.backup.WhatsInTheFotoBackup
import de.raltatia.whatsinthefoto.daily.importer.BonusContentImportWorker
import de.raltatia.whatsinthefoto.daily.importer.LegacyLottieStickerRemovalWorker
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel
import de.raltatia.whatsinthefoto.tracking.measurement.coolness.CoolnessRaterFragment
import de.raltatia.whatsinthefoto.ui.fragment.DarkAlertFragment
import de.raltatia.whatsinthefoto.ui.fragment.LightAlertFragment

/**
 * The application's component: one inject method for each class that injects itself through
 * [Components.getApplicationComponent]. It gains the others as they come into the build.
 */
interface ApplicationComponent {
    fun inject(trackingRunnable: ShareChannel.TrackingRunnable)
    fun inject(fragment: AdjoeInfoFragment)
    fun inject(fragment: AdjoeRewardFragment)
    fun inject(fragment: CoolnessRaterFragment)
    fun inject(darkAlertFragment: DarkAlertFragment)
    fun inject(lightAlertFragment: LightAlertFragment)
    fun inject(backup: WhatsInTheFotoBackup)
    fun inject(worker: BonusContentImportWorker)
    fun inject(worker: LegacyLottieStickerRemovalWorker)
}
