/*
 * Lazily yields only the array elements that are instances of T; the reified type makes the is
 * check possible.
 */
package de.raltatia.whatsinthefoto.util

import kotlin.sequences.Sequence
import kotlin.sequences.sequence
import org.json.JSONArray

inline fun <reified T> JSONArray.asSequence(): Sequence<T> {
	return sequence {
		for (i in 0 until length()) {
			val item = get(i)
			// Other elements are skipped, so [1, "a"] read as Sequence<String> yields only "a".
			if (item is T) {
				yield(item)
			}
		}
	}
}
