/*
 * Base dialog fragment whose dialog uses the App_Dialog_Layer style and whose btnClose, when the
 * layout has one, closes it.
 */
package de.raltatia.whatsinthefoto.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import de.raltatia.whatsinthefoto.R

open class LayerFragment : DialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnClose)?.setOnClickListener {
            // Allowing state loss lets the close button still work after state was saved, where
            // plain dismiss would throw.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.App_Dialog_Layer)
    }
}
