/*
 * Wraps a block between begin and end, and calls markSuccessful only if the block returns without
 * throwing.
 */
@file:JvmName("BatchKt")

package de.raltatia.whatsinthefoto.storage.database

inline fun Batch.commit(block: (Batch) -> Unit) {
    begin()
    try {
        block(this)
        markSuccessful()
    } finally {
        end()
    }
}
