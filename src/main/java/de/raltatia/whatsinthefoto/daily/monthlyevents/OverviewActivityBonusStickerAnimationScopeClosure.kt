/*
 * Supplies a main-dispatcher coroutine scope whose job can be swapped out.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class OverviewActivityBonusStickerAnimationScopeClosure: CoroutineScope {

    var job: CompletableJob = Job()

    /**
     * The job is read on every access, so coroutines launched after job is replaced belong to the
     * new job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
}
