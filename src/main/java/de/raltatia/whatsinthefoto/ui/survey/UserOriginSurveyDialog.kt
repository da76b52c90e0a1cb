/*
 * Shows a full-screen survey asking where the user came from and reports the answer to analytics.
 * Four option buttons are placed in a random order below fixed guidelines, and a cancel button is
 * also offered. A click on any button submits its origin tag with a number, then dismisses the
 * dialog. An activity can await the survey through the companion's Deferred: a stored continuation
 * is resumed either on dismissal or at once when the survey is disabled.
 */
package de.raltatia.whatsinthefoto.ui.survey

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.widget.ShiningRaysView
import de.raltatia.whatsinthefoto.util.InvalidateAfterResumeContinuation
import de.raltatia.whatsinthefoto.util.showDialogAllowingStateLoss

import javax.inject.Inject

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class UserOriginSurveyDialog : DialogFragment() {

    @Inject
    internal lateinit var analytics: UserOriginAnalytics

    /**
     * Guidelines are indexed by shown position, so this array must have at least as many entries
     * as optionConfigs.
     */
    private val optionGuidelines = intArrayOf(
        R.id.option1Top,
        R.id.option2Top,
        R.id.option3Top,
        R.id.option4Top
    )

    private val optionConfigs = listOf(
        ButtonConfig(R.id.friendsButton, "friends"),
        ButtonConfig(R.id.playstoreButton, "store"),
        ButtonConfig(R.id.adsButton, "ads"),
        ButtonConfig(R.id.otherButton, "other")
    )

    /**
     * Cancel submits number 0, which keeps it apart from the option positions 1 to 4.
     */
    private val cancelConfig = ButtonConfig(R.id.cancelButton, "no_answer")

    init {
        // Injecting in the constructor sets analytics before onCreateView can wire any click
        // listener that uses it.
        Components.getApplicationComponent().inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // setStyle only has effect before the dialog is built, and onAttach runs before that.
        setStyle(STYLE_NO_FRAME, R.style.App_Theme_Translucent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_user_origin_survey, container, false).also(::init)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Every dismissal resumes the waiting coroutine, including button clicks and back-press.
        resumeFinishedSurvey()
    }

    private fun init(rootView: View) {
        val cancelConfig = cancelConfig

        rootView.rootView.findViewById<View>(cancelConfig.resId)
            .apply {
                setOnClickListener {
                    analytics.submit(cancelConfig.origin, 0)
                    dismissAllowingStateLoss()
                }
            }
            .run {
                layoutParams as ConstraintLayout.LayoutParams
            }
            .run {
                // option buttons appear in random order, numbered by their shown position
                optionConfigs.shuffled().forEachIndexed { index, buttonConfig ->
                    val buttonNr = index + 1

                    initButton(rootView, buttonConfig, buttonNr) {
                        // For example, if the shuffle puts "ads" first, index 0 gives buttonNr 1,
                        // and the ads button is placed below option1Top.
                        it.topToBottom = optionGuidelines[index]
                    }
                }
            }

        rootView.findViewById<ShiningRaysView>(R.id.rays).rotate()
    }

    private fun initButton(rootView: View, config: ButtonConfig, buttonNr: Int, initLayout: (ConstraintLayout.LayoutParams) -> Unit = {}) {
        rootView.rootView.findViewById<View>(config.resId)
            .apply {
                setOnClickListener {
                    analytics.submit(config.origin, buttonNr)
                    dismissAllowingStateLoss()
                }
            }
            .run {
                layoutParams as ConstraintLayout.LayoutParams
            }
            .run {
                initLayout(this)
            }
    }

    internal class ButtonConfig(@IdRes val resId: Int, val origin: String)

    companion object {

        /**
         * Shared by all dialog instances, so only the most recently started survey can be resumed.
         */
        private lateinit var finishedSurveyContinuation: Continuation<Unit>

        private fun resumeFinishedSurvey() {
            // Skips the resume when no finishedSurveyAsync call has stored a continuation.
            if (this::finishedSurveyContinuation.isInitialized) {
                finishedSurveyContinuation.resume(Unit)
            }
        }

        /**
         * The returned Deferred completes once the survey is dismissed, or immediately when it is
         * disabled.
         */
        fun <T> finishedSurveyAsync(from: T): Deferred<Unit> where T : WhatsInTheFotoActivity, T : CoroutineScope {
            return from.async {
                suspendCoroutine<Unit> {
                    // This is stored before tryShowing, so both listener callbacks can resume the
                    // same continuation.
                    finishedSurveyContinuation = InvalidateAfterResumeContinuation(it)

                    UserOriginSurveyStart().tryShowing(object : ShowSurveyListener {
                        override fun onShowSurvey() = from.showDialogAllowingStateLoss(UserOriginSurveyDialog())

                        // No dialog is shown on this path, so this resume is the only one.
                        override fun onSurveyDisabled() = finishedSurveyContinuation.resume(Unit)
                    })
                }
            }
        }
    }
}
