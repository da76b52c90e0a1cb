/*
 * Shows a yes/no alert, which the back button and outside taps do not dismiss, telling the player
 * that a friend played back in a FriendGame and offering to play. The companion show() accepts
 * only an activity that also implements Listener, stores the game as a Parcelable argument and
 * shows the dialog under a fixed tag, which isShowing() looks up. onAttach() takes the host as the
 * listener, and onCreate() reads the game back from the arguments for the content text. Yes
 * notifies the listener and then dismisses; No only dismisses.
 */
package de.raltatia.whatsinthefoto.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.entity.FriendGame
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.util.Spannables

class PlayableFriendGameFragment : DarkAlertFragment() {

    interface Listener {
        fun onPlayableFriendGameClickPlay()
    }

    /**
     * Set in onAttach from the host context and used only when Yes is tapped.
     */
    private var listener: Listener? = null
    /**
     * Restored from the arguments in onCreate, so createContentView depends on onCreate having run
     * first.
     */
    private var game: FriendGame? = null

    companion object {
        /**
         * Shared by show() and isShowing(), so isShowing() only detects dialogs opened through
         * show().
         */
        private const val FRAGMENT_TAG = "friendGamePlayableDialog"

        private const val ARG_GAME = "game"

        fun isShowing(activity: WhatsInTheFotoActivity): Boolean =
            activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) != null

        /**
         * The where clause makes the compiler require the activity to implement Listener, which is
         * what the cast in onAttach relies on.
         */
        fun <TActivity> show(activity: TActivity, game: FriendGame)
                where TActivity : WhatsInTheFotoActivity,
                TActivity : Listener {
            val f = PlayableFriendGameFragment()
            // The game goes into arguments rather than a field, so the fragment can read it back
            // in onCreate after being recreated.
            f.arguments = Bundle(1).apply {
                putParcelable(ARG_GAME, game)
            }
            f.show(activity.supportFragmentManager, FRAGMENT_TAG)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener throws ClassCastException here.
        this.listener = context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        game = arguments!!.getParcelable(ARG_GAME)
        // Turns off dismissal by back press or outside touch, so the dialog closes only through
        // its buttons.
        isCancelable = false
    }

    override fun createTitleView(li: LayoutInflater, container: FrameLayout): View {
        val view = li.inflate(R.layout.view_alert_title_green, container, false) as TextView
        view.setText(R.string.duelFriendPlayedBackDialogTitle)
        view.setTextColor(ResourcesCompat.getColor(resources, R.color.green, null))
        return view
    }

    override fun createContentView(li: LayoutInflater, container: FrameLayout): View {
        val view = li.inflate(R.layout.view_alert_content, container, false) as TextView
        // The opponent's display name is formatted into the message, and the result is passed to
        // Spannables.applyColor with the ARGB literal converted to an Int.
        view.text = Spannables.applyColor(getString(
                R.string.duelFriendPlayedBackDialogText,
                game!!.opponent.getDisplayName(context)
        ), 0xffe3c23c.toInt())
        return view
    }

    override fun createButtonView(li: LayoutInflater, container: FrameLayout): View {
        val view = li.inflate(R.layout.view_alert_no_yes_footer, container, false)
        view.findViewById<View>(R.id.btnNo).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.btnYes).setOnClickListener(clickListener)
        return view
    }

    /**
     * Both buttons share this listener and are told apart by view id. Any other id falls through
     * and does nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        val viewId = v.id
        when (viewId) {
            R.id.btnNo -> dismiss()
            R.id.btnYes -> {
                // The listener is notified before the dialog is dismissed.
                listener!!.onPlayableFriendGameClickPlay()
                dismiss()
            }
        }
    }


}
