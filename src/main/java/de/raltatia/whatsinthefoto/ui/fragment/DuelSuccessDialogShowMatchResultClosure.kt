package de.raltatia.whatsinthefoto.ui.fragment

import de.raltatia.whatsinthefoto.entity.Duel
import kotlin.jvm.internal.Lambda

// Shows the result title, then the scores once the title intro animation has finished.
internal class DuelSuccessDialogShowMatchResultClosure(dialog: DuelSuccessDialog, result: Duel.Result): Lambda<Unit>(0), Function0<Unit> {
    private val dialog: DuelSuccessDialog
    private val result: Duel.Result
    init {
        this.dialog = dialog
        this.result = result
    }

    override fun invoke() {
        dialog.showMatchResultTitle(result)
        dialog.successTitleView.introAnimation {
            dialog.showMatchResultScores(result)
        }.start()
    }
}
