/*
 * Adapts a Kotlin function to RxJava's Function interface by forwarding apply to it.
 */
package de.raltatia.whatsinthefoto.storage.database

import io.reactivex.functions.Function

internal class EventAdapterSamIoReactivexFunctionsFunctionClosure0<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R = function(t)
}
