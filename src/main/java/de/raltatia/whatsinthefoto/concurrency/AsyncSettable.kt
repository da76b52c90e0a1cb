/*
 * Bridges a callback to a blocking Future: one thread calls set, and threads waiting in either get
 * resume once the latch opens. Cancelling is not supported, so cancel and isCancelled both return
 * false.
 */
package de.raltatia.whatsinthefoto.concurrency

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** A [Future] whose value is [set] once, from another thread or callback. */
open class AsyncSettable<T> : Future<T> {

    private val latch = CountDownLatch(1)

    @Volatile
    private var value: T? = null

    fun set(value: T) {
        // The value is stored before countDown, so a thread that the latch releases reads the new
        // value.
        this.value = value
        latch.countDown()
    }

    override fun cancel(mayInterruptIfRunning: Boolean) = false

    override fun isCancelled() = false

    override fun isDone() = latch.count == 0L

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        latch.await()
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(timeout: Long, unit: TimeUnit): T {
        // A wait that runs out before set is called ends in TimeoutException, not in a null value.
        if (!latch.await(timeout, unit)) throw TimeoutException()
        return value as T
    }
}
