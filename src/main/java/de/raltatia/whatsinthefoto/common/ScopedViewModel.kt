/*
 * ViewModel that is its own coroutine scope; its coroutines run on the given context plus a Job
 * that is cancelled when the ViewModel is cleared.
 */
package de.raltatia.whatsinthefoto.common

import androidx.lifecycle.ViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class ScopedViewModel(private val context: CoroutineContext): ViewModel(), CoroutineScope {

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = context + job


    override fun onCleared() {
        super.onCleared()
        // Cancelling the job cancels every coroutine launched in this scope.
        job.cancel()
    }
}
