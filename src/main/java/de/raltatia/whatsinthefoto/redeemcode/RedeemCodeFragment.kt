/*
 * Shows a cancelable dialog where the player types a redeem code, and the confirm click passes
 * that text to RedeemCodeUseCase, which grants coins or returns a failure. On success the input
 * views are hidden, the reward view is shown and a coin flight animation plays, and the dialog is
 * dismissed when the animation ends. On failure a hint explains why, and a text watcher hides that
 * hint again as soon as the code is edited. The use case and analytics are injected in onCreate
 * and the view fields are filled in createContentView, so both must run before a click is handled.
 */
package de.raltatia.whatsinthefoto.redeemcode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.animation.CoinsFlightAnimationFactory
import de.raltatia.whatsinthefoto.ui.fragment.DarkAlertFragment
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView
import javax.inject.Inject

class RedeemCodeFragment : DarkAlertFragment() {

    @Inject internal lateinit var redeemCode: RedeemCodeUseCase
    @Inject internal lateinit var analytics: RedeemCodeAnalytics

    private lateinit var tvContent: TextView
    private lateinit var tvErrorMessage: TextView
    private lateinit var evCode: EditText
    private lateinit var btnConfirm: View
    private lateinit var prvCoins: PuzzleRewardView

    companion object {
        /**
         * Shows a new instance through the activity's support fragment manager, with no tag.
         */
        fun <TActivity : WhatsInTheFotoActivity> start(activity: TActivity) =
            RedeemCodeFragment().show(activity.supportFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Components.getApplicationComponent().inject(this)
    }

    override fun onDialogCreated(d: Dialog) {
        super.onDialogCreated(d)
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Keeps the soft keyboard open for the code field while the dialog is shown.
        d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return d
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The root height becomes 70 percent of the screen height, so a display 2000 px tall gives
        // 1400 px.
        flRoot.layoutParams.height = (resources.displayMetrics.heightPixels * 0.7).toInt()
    }

    override fun createTitleView(li: LayoutInflater, container: FrameLayout): View {
        val view = li.inflate(R.layout.view_alert_title_green, container, false) as TextView
        view.setText(R.string.redeemCodeTitle)
        view.setTextColor(resources.getColor(R.color.green))

        return view
    }

    override fun createContentView(li: LayoutInflater, container: FrameLayout): View {
        val view = li.inflate(R.layout.view_alert_redeem_code_content, container, false)
        tvContent = view.findViewById(R.id.tvContent)
        tvContent.setText(R.string.redeemCodeMessage)
        tvErrorMessage = view.findViewById(R.id.tvInvalidHint)
        evCode = view.findViewById(R.id.textCode)
        prvCoins = view.findViewById(R.id.prvCoins)
        btnConfirm = view.findViewById(R.id.btnConfirm)

        // Success is recognised only by the Ok type, and every other result goes to
        // showInvalidReason.
        btnConfirm.setOnClickListener {
            val code = evCode.text.toString()
            val result = redeemCode.execute(code)

            if (result is RedeemCodeUseCase.Result.Ok) {
                analytics.logRedeemedCode(result.coins)
                prvCoins.setRewardValue(result.coins)
                showCoins(result.coins)
            } else {
                showInvalidReason(result)
            }
        }

        return view
    }

    private fun showCoins(coins: Int) {
        // Hiding the code field and the confirm button also means this dialog cannot start a
        // second redemption while the animation runs.
        tvContent.visibility = View.GONE
        tvErrorMessage.visibility = View.GONE
        evCode.visibility = View.GONE
        btnConfirm.visibility = View.GONE
        prvCoins.visibility = View.VISIBLE

        val color = ResourcesCompat.getColor(resources, R.color.duelCurrencyTargetStarColor, null)
        val animator = CoinsFlightAnimationFactory(sound, flRoot, prvCoins, color)
            .animation(coins)
            .also {
                it.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        dismiss()
                    }
                })
            }
        // The coin flight starts only after a 1000 ms delay, and its end listener closes the
        // dialog.
        Animations.delay(animator, 1000L)
            .start()
    }

    private fun showInvalidReason(result: RedeemCodeUseCase.Result) {
        // The hint is made visible first, and the else branch then sets it to INVISIBLE for any
        // non-failure result. Unlike GONE, INVISIBLE keeps the hint's layout space.
        tvErrorMessage.visibility = View.VISIBLE

        when (result) {
            RedeemCodeUseCase.Result.CodeInvalid -> tvErrorMessage.setText(R.string.redeemCodeInvalid)
            RedeemCodeUseCase.Result.CodeAlreadyRedeemed -> tvErrorMessage.setText(R.string.redeemCodeAlreadyRedeemed)
            else -> tvErrorMessage.visibility = View.INVISIBLE
        }

        // Removing before adding keeps exactly one registration of the watcher, however many
        // failed attempts call this method.
        evCode.removeTextChangedListener(textWatcher)
        evCode.addTextChangedListener(textWatcher)
    }

    override fun createButtonView(li: LayoutInflater, container: FrameLayout): View? = null

    private val textWatcher = object : TextWatcher {
        // editing the code hides a previously shown error hint
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Ok(0) falls into the else branch of showInvalidReason, so this hides the hint, and
            // the coin value is never read.
            showInvalidReason(RedeemCodeUseCase.Result.Ok(0))
        }

        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }
}
