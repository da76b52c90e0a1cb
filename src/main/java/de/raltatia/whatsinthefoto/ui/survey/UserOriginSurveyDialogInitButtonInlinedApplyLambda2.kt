/*
 * Click listener for a survey button: it submits the configured origin with this button's number
 * to the dialog's analytics, then dismisses the dialog.
 */
package de.raltatia.whatsinthefoto.ui.survey

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

class UserOriginSurveyDialogInitButtonInlinedApplyLambda2 internal constructor(
    private val dialog: UserOriginSurveyDialog,
    private val config: UserOriginSurveyDialog.ButtonConfig,
    private val buttonNr: Int,
    private val initLayout: (ConstraintLayout.LayoutParams) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.analytics.submit(config.origin, buttonNr)
        // Dismissal goes ahead even after the host's state has been saved.
        dialog.dismissAllowingStateLoss()
    }
}
