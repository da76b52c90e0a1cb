/*
 * Upper-case helpers for a formatted string resource or for any CharSequence, using the device's
 * default locale.
 */
package de.raltatia.whatsinthefoto.util

import android.content.Context
import java.util.Locale

fun getUpperCaseString(context: Context, resId: Int, vararg formatArgs: Any): String =
    context.getString(resId, *formatArgs).toUpperCase(Locale.getDefault())

fun CharSequence.toUpperCaseString(): String = toString().toUpperCase(Locale.getDefault())
