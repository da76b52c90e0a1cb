/*
 * Shows a fullscreen gift screen with rotating rays and a treasure that scales in, and lets the
 * user collect coins from it. The view model decides what a tap on the collect button does and
 * answers through two LiveData events. The dialog reacts to those events with either an animated
 * coin flight or an immediate dismissal. onResume starts the intro animations and onPause stops
 * the endless ray rotation.
 */
package de.raltatia.whatsinthefoto.gifting

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp
import de.raltatia.whatsinthefoto.ui.animation.CoinsFlightAnimationFactory
import de.raltatia.whatsinthefoto.util.Colors
import de.raltatia.whatsinthefoto.util.Spannables
import javax.inject.Inject

class GiftingDialog : DialogFragment() {

    /**
     * Both fields are filled by the activity component in onCreate, so they must not be read
     * before super.onCreate has returned.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var sound: SoundAdapter

    private lateinit var viewModel: GiftingDialogViewModel

    private lateinit var rootView: FrameLayout
    private lateinit var rays: View
    private lateinit var treasure: View
    /**
     * Kept so onPause can cancel the infinite rotation, which would otherwise keep running while
     * the dialog is paused.
     */
    private var rayRotation: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as WhatsInTheFotoActivity).activityComponent.inject(this)

        // The view model is scoped to this fragment. Each event is handled only when
        // unexposedContent returns non-null, so one posted value triggers at most one dismissal
        // path.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(GiftingDialogViewModel::class.java).apply {
            dismiss.observe(this@GiftingDialog, Observer {
                it?.unexposedContent()?.also { dismissAnimated() }
            })
            dismissImmediate.observe(this@GiftingDialog, Observer {
                it?.unexposedContent()?.also { dismiss() }
            })
        }

        // Back presses and outside touches do not cancel the dialog window, so leaving it goes
        // through the collect button.
        isCancelable = false
    }

    /**
     * Coins fly from the treasure view across the root layout for 400 ms. Only when that animation
     * ends is the fragment removed. The state-loss variant still dismisses if the host state was
     * saved while the coins were flying.
     */
    private fun dismissAnimated() {
        CoinsFlightAnimationFactory(sound, rootView, treasure, Colors.rgb(0xFFBD1D), false)
            .animation(400)
            .apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        dismissAllowingStateLoss()
                    }
                })
            }
            .start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gifting, container, false).also {
            rootView = it as FrameLayout
            rays = rootView.findViewById(R.id.backgroundRays)
            treasure = rootView.findViewById(R.id.ivTreasure)

            // The message inserts viewModel.coins, 400, into the string resource and applies a
            // single color to it through Spannables.
            rootView.findViewById<TextView>(R.id.tvMessage).text =
                Spannables.applyColor(
                    requireContext().getString(R.string.giftMessage, viewModel.coins),
                    0xFF6770F1.toInt()
                )
            // Every tap goes to the view model, including a repeat tap during the exit animation,
            // where the view model answers with an immediate dismissal.
            rootView.findViewById<View>(R.id.btnCollectGift).setOnClickListener { viewModel.collectButtonClicked() }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title bar is removed so the fullscreen layout is not pushed down by a dialog title.
        return super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
    }

    override fun onResume() {
        super.onResume()
        // The intro runs on every resume, not only the first. Each run creates a new rotation
        // animator that replaces the one cancelled in onPause.
        animateIn()
    }

    private fun animateIn() {
        // One full turn every 5000 ms, repeated without end at constant speed.
        rayRotation = ObjectAnimator.ofFloat(rays, View.ROTATION, 0f, 360f).apply {
            duration = 5000L
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
        // The rays fade in after 300 ms and are made visible only when the fade starts, so they
        // don't flash at full opacity first.
        ObjectAnimator.ofFloat(rays, View.ALPHA, 0f, 1f)
            .apply {
                startDelay = 300L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        rays.visibility = View.VISIBLE
                    }
                })
                start()
            }

        // The treasure stays hidden for the first 300 ms, using an empty timing step in the
        // sequence. It is then shown and scaled in over another 300 ms, so it is fully in place
        // 600 ms after resume.
        treasure.visibility = View.INVISIBLE
        AnimatorOp.sequence(
            Animations.nothing().apply {
                duration = 300L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        treasure.visibility = View.VISIBLE
                    }
                })
            },
            Animations.scaleIn(treasure, 300L)
        ).start()
    }

    override fun onPause() {
        super.onPause()
        rayRotation?.cancel()
    }

    /**
     * Adds a new GiftingDialog as a plain fragment into the activity's content view with custom
     * enter and exit animations, and records the transaction on the back stack.
     */
    fun showFullscreen(fragmentManager: FragmentManager) {
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.fragment_alert_in, R.anim.fragment_alert_out)
            .add(android.R.id.content, GiftingDialog())
            .addToBackStack(null)
            .commit()
    }
}
