/*
 * Shows a dialog with only a message and an OK button that closes it; Java code calls it
 * statically.
 */
package de.raltatia.whatsinthefoto.util

import android.content.Context

import androidx.appcompat.app.AlertDialog

/** Simple message alerts. */
object Alerts {
    @JvmStatic
    fun alert(context: Context, message: String) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
