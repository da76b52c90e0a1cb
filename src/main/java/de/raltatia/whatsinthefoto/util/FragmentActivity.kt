package de.raltatia.whatsinthefoto.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows a dialog in this [FragmentActivity], allowing state loss.
 */
fun FragmentActivity.showDialogAllowingStateLoss(dlg: DialogFragment, tag: String? = null) {
	supportFragmentManager
		.beginTransaction()
		.add(dlg, tag)
		.commitAllowingStateLoss()
}
