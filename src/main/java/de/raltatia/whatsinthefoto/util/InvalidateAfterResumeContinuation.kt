/*
 * Wraps a continuation so that it can be resumed only once: after the first resumeWith the
 * reference is cleared, and any later resume or context read fails require with
 * IllegalArgumentException.
 */
package de.raltatia.whatsinthefoto.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class InvalidateAfterResumeContinuation<T>(
	continuation: Continuation<T>
) : Continuation<T> {

	override val context: CoroutineContext
		get() = requiredContinuation().context

	private var continuation: Continuation<T>? = continuation

	override fun resumeWith(result: Result<T>) {
		// The delegate is resumed before the reference is cleared, so if it throws, the wrapper
		// stays usable.
		requiredContinuation().resumeWith(result)
		this.continuation = null
	}

	private fun requiredContinuation(): Continuation<T> {
		val continuation = continuation
		require(continuation != null) {
			"Continuation has been resumed already and is no longer valid."
		}

		return continuation
	}
}
