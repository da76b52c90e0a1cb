/*
 * Reified TypeTokens keep the full generic type, so Gson sees List<Foo> rather than a raw List.
 */
package de.raltatia.whatsinthefoto.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.deserialize(json: String): T {
	val type = object : TypeToken<T>() {}.type
	return fromJson(json, type)
}

inline fun <reified T> Gson.serialize(item: T): String {
	val type = object : TypeToken<T>() {}.type
	return toJson(item, type)
}
