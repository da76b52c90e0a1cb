/*
 * Maps an integer attribute to the enum constant at that ordinal, so 2 gives the third constant;
 * an ordinal outside the enum throws.
 */
package de.raltatia.whatsinthefoto.util

import android.content.res.TypedArray

inline fun <reified T : Enum<T>> TypedArray.enumValue(index: Int, defaultValue: T? = null) =
    if (defaultValue == null) {
        enumValues<T>().get(getInt(index, 0))
    } else {
        // -1 marks an unset attribute here; with no default, an unset attribute reads 0, the first
        // constant.
        val value = getInt(index, -1)
        if (value == -1) {
            defaultValue
        } else {
            enumValues<T>().get(value)
        }
    }
