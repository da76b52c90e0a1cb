/*
 * Runs a block with the host activity as receiver, or dismisses the dialog when no activity is
 * attached.
 */
package de.raltatia.whatsinthefoto.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

fun DialogFragment.useActivityOrDismiss(block: FragmentActivity.() -> Unit) {
	val activity = activity

	if (activity == null) {
		dismiss()
		return
	}

	block.invoke(activity)
}
