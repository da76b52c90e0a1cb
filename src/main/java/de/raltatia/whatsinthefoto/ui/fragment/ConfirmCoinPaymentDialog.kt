/*
 * Shows an OK/Cancel alert and hands the player's choice back to a suspended caller. confirmation
 * builds the dialog with its title and message arguments, stores a resume callback in it and shows
 * it. Tapping OK sets a flag. When the dialog is dismissed, it reports that flag once through the
 * callback. Cancelling the waiting coroutine dismisses the dialog.
 */
package de.raltatia.whatsinthefoto.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks the player to confirm a payment with coins; [confirmation] suspends until the player answers.
 */
class ConfirmCoinPaymentDialog : DialogFragment() {

    /**
     * Only confirmation sets this, outside the arguments bundle, so an instance recreated by the
     * system has none.
     */
    private var answer: ((Boolean) -> Unit)? = null
    /**
     * Stays false unless OK is tapped, so Cancel, back or any other dismissal answers false.
     */
    private var confirmed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // restored with its recreated activity: the caller that waited for the answer went with the old one
        if (answer == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> confirmed = true }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // AlertDialog runs the OK listener before dismissing itself, so the flag is final here.
        answer?.invoke(confirmed)
        // Cleared so that a second dismissal cannot answer again.
        answer = null
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        /** Shows the dialog; true if the player confirmed the payment. */
        suspend fun confirmation(fragmentManager: FragmentManager, @StringRes title: Int, message: String): Boolean =
            suspendCancellableCoroutine { continuation ->
                val dialog = ConfirmCoinPaymentDialog().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_TITLE, title)
                        putString(ARG_MESSAGE, message)
                    }
                    // The isActive check skips a coroutine that was already cancelled.
                    answer = { if (continuation.isActive) continuation.resume(it) }
                }
                // Cancellation can happen after the activity saved its state, hence the state-loss
                // variant.
                continuation.invokeOnCancellation { dialog.dismissAllowingStateLoss() }
                dialog.show(fragmentManager, null)
            }
    }
}
