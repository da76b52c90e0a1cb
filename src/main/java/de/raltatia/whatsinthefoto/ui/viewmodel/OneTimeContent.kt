/*
 * Wraps a value that unexposedContent returns once, then null; content returns it on every call.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel

data class OneTimeContent<T>(private val content: T) {
    private var isExposed = false

    fun unexposedContent() : T? {
        return if (!isExposed) {
            isExposed = true
            content
        } else {
            null
        }
    }

    fun content(): T = content
}
