/*
 * When invoked as a function, wraps itself in AnimateDrawComparisonIntroRunnable and passes it to
 * the dialog's skippable runner with 400L.
 */
package de.raltatia.whatsinthefoto.ui.fragment

internal class DuelSuccessDialogAnimateDrawComparisonIntroClosure(val dialog: DuelSuccessDialog) : () -> Unit {
    override fun invoke() {
        dialog.skippableRunner.runIfAnimationIsNotSkipped(AnimateDrawComparisonIntroRunnable(this), 400L)
    }
}
