/*
 * Adapts a Kotlin function to an RxJava Function and passes apply's argument through unchanged.
 */
package de.raltatia.whatsinthefoto.ui.activity

import io.reactivex.functions.Function

internal class DuelIntroSamIoReactivexFunctionsFunctionClosure0(
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return function(t)
    }
}
