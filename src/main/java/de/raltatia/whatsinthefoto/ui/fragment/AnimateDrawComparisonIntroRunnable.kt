/*
 * When run, calls showUserTime on the dialog that its closure holds.
 */
package de.raltatia.whatsinthefoto.ui.fragment

internal class AnimateDrawComparisonIntroRunnable(private val action: DuelSuccessDialogAnimateDrawComparisonIntroClosure) : Runnable {
    override fun run() = action.dialog.showUserTime()
}
