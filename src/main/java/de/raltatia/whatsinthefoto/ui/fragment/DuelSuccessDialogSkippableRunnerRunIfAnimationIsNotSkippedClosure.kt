/*
 * Wraps a runnable and, when run, checks the dialog's isAnimationSkipped flag then, running it
 * only if false.
 */
package de.raltatia.whatsinthefoto.ui.fragment

internal class DuelSuccessDialogSkippableRunnerRunIfAnimationIsNotSkippedClosure(
    private val runner: DuelSuccessDialog.SkippableRunner,
    private val runnable: Runnable
) : Runnable {

    override fun run() {
        if (!runner.dialog.isAnimationSkipped) {
            runnable.run()
        }
    }
}
