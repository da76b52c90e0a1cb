package de.raltatia.whatsinthefoto.util

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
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

/**
 * Binds the view with the given id of the activity, looked up on first access.
 */
fun <V : View?> bindView(activity: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> =
	bindView(activity, id) { activity.findViewById<View>(id) }

/**
 * Binds the view with the given id, looked up by [finder] on first access.
 */
@Suppress("UNCHECKED_CAST")
fun <T, V : View?> bindView(thisRef: T, @IdRes id: Int, finder: () -> View?): ReadOnlyProperty<T, V> =
	Lazy { _: T, property ->
		finder() as V ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
	}

/**
 * Binds the view with the given id, looked up by [finder] on first access.
 */
@JvmName("bindViewOfReceiver")
fun <T, V : View?> T.bindView(@IdRes id: Int, finder: () -> View?): ReadOnlyProperty<T, V> =
	bindView(this, id, finder)

/**
 * Binds the child view with the given id, looked up on first access.
 */
fun <V : View?> View.bindView(@IdRes id: Int): ReadOnlyProperty<View, V> =
	bindView(this, id) { findViewById<View>(id) }
