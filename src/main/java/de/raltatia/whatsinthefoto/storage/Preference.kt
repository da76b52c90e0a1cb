/*
 * Bundles one SharedPreferences key and typed value with a function that writes that pair into an
 * editor, so mixed preferences can be held and written alike. Each subclass fixes the value type
 * and builds its writer from its own key and value. The companion's overloaded of picks the
 * subclass from the argument's static type.
 */
package de.raltatia.whatsinthefoto.storage

import android.content.SharedPreferences

/**
 * put returns the editor, so writes can be chained. The covariant T lets an OfInt stand where a
 * Preference<Any> is expected.
 */
sealed class Preference<out T>(internal val put: SharedPreferences.Editor.() -> SharedPreferences.Editor) {
    internal abstract val key: String
    internal abstract val value: T

    /**
     * The lambda captures the constructor parameters, so put always writes the key and value these
     * properties expose.
     */
    class OfBoolean(override val key: String, override val value: Boolean) :
            Preference<Boolean>({ putBoolean(key, value) })

    class OfInt(override val key: String, override val value: Int) :
            Preference<Int>({ putInt(key, value) })

    class OfLong(override val key: String, override val value: Long) :
            Preference<Long>({ putLong(key, value) })

    class OfFloat(override val key: String, override val value: Float) :
            Preference<Float>({ putFloat(key, value) })

    class OfString(override val key: String, override val value: String) :
            Preference<String>({ putString(key, value) })

    class OfStringSet(override val key: String, override val value: Set<String>) :
            Preference<Set<String>>({ putStringSet(key, value) })

    companion object {
        @JvmStatic
        fun of(key: String, value: Boolean): OfBoolean = OfBoolean(key, value)

        @JvmStatic
        fun of(key: String, value: Int): OfInt = OfInt(key, value)

        @JvmStatic
        fun of(key: String, value: Long): OfLong = OfLong(key, value)

        @JvmStatic
        fun of(key: String, value: Float): OfFloat = OfFloat(key, value)

        @JvmStatic
        fun of(key: String, value: String): OfString = OfString(key, value)

        @JvmStatic
        fun of(key: String, value: Set<String>): OfStringSet = OfStringSet(key, value)
    }
}
