/*
 * Reads a declared field by name through reflection and returns null instead of throwing.
 */
package de.raltatia.whatsinthefoto.util

object Reflection {

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getField(obj: Any, fieldName: String, clazz: Class<T>): T? {
        return try {
            // A Class argument is searched itself, otherwise the object's runtime class is;
            // inherited fields are not found, and any failure yields null.
            val field = when (obj) {
                is Class<*> -> obj.getDeclaredField(fieldName)
                else -> obj.javaClass.getDeclaredField(fieldName)
            }

            field.isAccessible = true

            val value = field.get(obj)

            // A null value, or one not assignable to clazz, also gives null.
            if (value == null || clazz.isAssignableFrom(value::class.java).not()) {
                null
            } else {
                value as T
            }
        } catch (e: Exception) {
            null
        }

    }
}
