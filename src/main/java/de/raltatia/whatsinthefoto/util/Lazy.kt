package de.raltatia.whatsinthefoto.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Lazy that can be initialized with a parameter.
 */
private class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
	private object EMPTY

	private var value: Any? = EMPTY

	/**
	 * Gets the value of the Lazy for the specified thisRef and property.
	 */
	override operator fun getValue(thisRef: T, property: KProperty<*>): V {
		if (value == EMPTY) {
			value = initializer(thisRef, property)
		}
		@Suppress("UNCHECKED_CAST")
		return value as V
	}

}
