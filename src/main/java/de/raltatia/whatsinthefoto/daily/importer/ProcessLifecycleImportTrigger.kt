/*
 * Schedules a bonus content import through BonusContentImportWorker.enqueueNow each time an
 * observed lifecycle emits ON_RESUME, but only once registered as an observer.
 */
package de.raltatia.whatsinthefoto.daily.importer

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import javax.inject.Inject
import javax.inject.Named

class ProcessLifecycleImportTrigger @Inject constructor(
    @Named("ApplicationContext") private val context: Context
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun triggerDefinitionImport() {
        BonusContentImportWorker.enqueueNow(context, false)
    }
}
