/*
 * Adds LiveData helpers: an observer that skips null values, and a mapping that runs a suspending
 * transform in a coroutine for each source value.
 */
package de.raltatia.whatsinthefoto.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Similar to [LiveData.observe] but only accepts non null values.
 */
fun <T> LiveData<T>.observeNonNull(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
	this.observe(lifecycleOwner, Observer {
		if (it != null)
			block(it)
	})
}

fun <X, Y> LiveData<X>.map(scope: CoroutineScope, map: suspend (X) -> Y): LiveData<Y> {
	val data = MediatorLiveData<Y>()
	// Each source value launches its own coroutine. postValue can be called from any thread, so
	// the scope's dispatcher does not matter, and the source is observed only while the result has
	// active observers.
	data.addSource(this) { x ->
		scope.launch { data.postValue(map(x)) }
	}
	return data
}
