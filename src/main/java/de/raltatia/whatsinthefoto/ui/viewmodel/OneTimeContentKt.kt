/*
 * Runs the block only for wrapped values not yet exposed, so a wrapper redelivered to a new
 * observer is skipped.
 */
@file:JvmName("OneTimeContentKt")

package de.raltatia.whatsinthefoto.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun<T> LiveData<OneTimeContent<T>>.observeOnce(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    observe(lifecycleOwner, Observer { container ->
        container?.unexposedContent()?.let { content ->
            block(content)
        }
    })
}
