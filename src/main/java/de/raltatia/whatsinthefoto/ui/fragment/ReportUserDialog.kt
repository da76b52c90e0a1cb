/*
 * Asks the player to confirm reporting an opponent and hands the opponent to UserReporter on Yes.
 * show() packs the Opponent into the fragment arguments and shows the dialog with no tag. The
 * opponent is read lazily from those arguments for both the message and the report. onCreate
 * injects the reporter from the application component and blocks dismissal by back press or
 * outside touch, so only the buttons close the dialog.
 */
package de.raltatia.whatsinthefoto.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.entity.Opponent
import de.raltatia.whatsinthefoto.model.UserReporter
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.util.Spannables
import javax.inject.Inject

class ReportUserDialog : DarkAlertFragment() {

    companion object {

        private const val ARG_OPPONENT = "opponent"

        fun show(activity: WhatsInTheFotoActivity, opponent: Opponent) {
            val f = ReportUserDialog()
            // The 2 is only a capacity hint; one entry is stored.
            val args = Bundle(2)
            args.putParcelable(ARG_OPPONENT, opponent)
            f.arguments = args
            // A null tag means this dialog cannot be found later by tag.
            f.show(activity.supportFragmentManager, null)
        }

    }

    /**
     * Filled by the injection in onCreate, so it must not be read before then.
     */
    @Inject internal lateinit var userReporter: UserReporter

    /**
     * Read on first access and then cached. It is null when there are no arguments or no opponent
     * entry, and that null is then passed to report().
     */
    private val opponent: Opponent? by lazy {
        arguments?.getParcelable<Opponent>(ARG_OPPONENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens after super.onCreate and before any button can be tapped, so
        // userReporter is set when the click listener uses it.
        Components.getApplicationComponent().inject(this)
        isCancelable = false
    }

    override fun createTitleView(li: LayoutInflater, container: FrameLayout): View {
        val view = li.inflate(R.layout.view_alert_title_green, container, false) as TextView
        view.setText(R.string.reportUsernameTitle)
        view.setTextColor(resources.getColor(R.color.green))
        return view
    }

    override fun createContentView(li: LayoutInflater, container: FrameLayout): View {
        val view = li.inflate(R.layout.view_alert_content, container, false) as TextView
        // If the opponent is missing, opponent?.name is null and that value is what gets formatted
        // into the confirmation text.
        view.text = Spannables.applyColor(getString(R.string.reportUsernameConfirm, opponent?.name),
                resources.getColor(R.color.duelHighlightOpponentName))
        return view
    }

    override fun createButtonView(li: LayoutInflater, container: FrameLayout): View {
        val view = li.inflate(R.layout.view_alert_no_yes_footer, container, false)
        view.findViewById<View>(R.id.btnNo).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.btnYes).setOnClickListener(clickListener)
        return view
    }

    /**
     * Dispatches on view id: No only dismisses, and Yes reports first and then dismisses.
     */
    private val clickListener = View.OnClickListener { v ->
        val viewId = v.id
        when (viewId) {
            R.id.btnNo -> dismiss()
            R.id.btnYes -> {
                userReporter.report(opponent)
                dismiss()
            }
        }
    }

}
