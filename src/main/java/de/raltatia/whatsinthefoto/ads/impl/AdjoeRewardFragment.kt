/*
 * Shows a non-cancelable reward dialog for a coin amount passed through instance(), coloring the
 * reward text and showing the count next to a coin image. When the view is created, a coin flight
 * animation is built that flies toward an invisible proxy view, and the proxy is moved over the
 * coin image after the first layout pass. The earn button starts that animation, and the dialog
 * dismisses itself when it ends. Injection in onCreateView has to come before onViewCreated,
 * because onViewCreated passes the injected sound to the animation factory.
 */
package de.raltatia.whatsinthefoto.ads.impl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.ui.animation.CoinsFlightAnimationFactory
import de.raltatia.whatsinthefoto.util.Colors
import de.raltatia.whatsinthefoto.util.Spannables
import de.raltatia.whatsinthefoto.util.UiHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_adjoe_reward_layer.*

class AdjoeRewardFragment : DialogFragment() {
    @Inject
    internal lateinit var sound: SoundAdapter

    // The fragment is made non-cancelable here, so the back key and outside touches do not close
    // the dialog; only the end listener added in coinsFlightAnimation dismisses it.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), R.style.App_Dialog_Layer)
            .also { setCancelable(false) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Components.getApplicationComponent().inject(this)
        return inflater.inflate(R.layout.fragment_adjoe_reward_layer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws when the fragment has no arguments, and if the bundle lacks the
        // key, getInt returns 0.
        val coins = requireNotNull(arguments).getInt(ARGS_COINS)

        rewardText.text = Spannables.applyColor(
                getString(R.string.adjoe_reward_text, coins),
                Colors.rgb(0xfbd838)
        )
        // For 25 coins this reads "x25".
        coinAmount.text = "x$coins"
        val animator = coinsFlightAnimation(view, coins)

        btnEarnCoins.setOnClickListener { animator.start() }
    }

    private fun coinsFlightAnimation(rootView: View, coins: Int): Animator {
        bindRewardViewProxyLayout(rootView)
        val factory = CoinsFlightAnimationFactory(sound, coinsFlightSurface, rewardViewProxy, starColor(), false)
        return factory.animation(coins).apply { addListener(object : AnimatorListenerAdapter() {
            // Dismissing with state loss allowed avoids an exception if the animation ends after
            // the fragment state has been saved.
            override fun onAnimationEnd(animation: Animator?) = dismissAllowingStateLoss()
        }) }
    }

    // Places the proxy view over the coins image once the layout is done, then stops listening.
    private fun bindRewardViewProxyLayout(rootView: View) {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val dst = UiHelper.getBoundsInWindow(coinsImage)
                (rewardViewProxy.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = dst.left
                    topMargin = dst.top
                    width = dst.width()
                    height = dst.height()
                }
                rewardViewProxy.requestLayout()
                // Removing the listener keeps this one-shot; otherwise the layout pass triggered
                // by requestLayout above would run it again.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun starColor() = ResourcesCompat.getColor(resources, R.color.duelCurrencyTargetStarColor, null)

    companion object {
        private const val ARGS_COINS = "coins"

        // Stores the coin count in the arguments, where onViewCreated reads it back.
        fun instance(coins: Int) = AdjoeRewardFragment().also {
            it.arguments = Bundle().apply { putInt(ARGS_COINS, coins) }
        }
    }
}
