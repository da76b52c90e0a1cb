/*
 * Animates a reward as up to 200 coin images flying from the centre of rewardView to the top-right
 * corner, shrinking on the way. An EmitterAnimator hands out reused coin views every 30 ms. Each
 * coin runs its own 400 ms flight and goes back to its factory when that flight ends. Every fourth
 * coin also plays collectSound and, if starColor is set, starts a tinted star burst. A trailing
 * wait keeps the returned animator running until the last coin and star finish.
 */
package de.raltatia.whatsinthefoto.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.LightingColorFilter
import android.graphics.PointF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.util.UiHelper

import kotlin.math.min
import kotlin.math.roundToInt

class CoinsFlightAnimationFactory(
    private val sound: SoundAdapter,
    private val rootView: FrameLayout,
    private val rewardView: View,
    private val starColor: Int?,
    private val hideRewardView: Boolean = true
) {

    /**
     * Raw sound resource played on every fourth coin; set it before the animation runs.
     */
    var collectSound: Int = R.raw.collect_coins_1

    private val context = rootView.context
    private val resources = context.resources
    private val screenWidth = resources.displayMetrics.widthPixels
    private val powDrawable by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.currency_target_star, null)
    }

    /**
     * Coins are sized from the screen width, e.g. 1080 px gives 108 px wide and 108 * 105 / 93 ≈
     * 121.9 px high, which coinView rounds to 122.
     */
    private val coinsWidth = screenWidth * COIN_WIDTH_PERCENT
    private val coinsHeight = coinsWidth * COINS_HEIGHT / COINS_WIDTH

    /**
     * Computed when first used, which is the first coin's flight, so rewardView must be laid out
     * by then and later moves are not picked up; it is the top-left a coin needs to be centred on
     * rewardView.
     */
    private val emitterPoint by lazy {
        val rootLoc = UiHelper.getLocationInView(rewardView, rootView)
        PointF(
            rootLoc.x + rewardView.width / 2f - coinsWidth / 2f,
            rootLoc.y + rewardView.height / 2f - coinsHeight / 2f
        )
    }

    fun animation(coins: Int): Animator {
        // E.g. 500 coins still animate only 200, which takes 201 * 30 ms ≈ 6 s of emitter time.
        val coinCount = min(MAX_ANIMATED_COINS, coins)

        // Coin views are added to rootView as they are created; with a 400 ms flight and a coin
        // every 30 ms, about 13 or 14 are in the air at once.
        val coinFactory = RefillParticleFactory(14) {
            coinView().also {
                rootView.addView(it)
            }
        }

        // Without starColor there are no star views, no pow bursts and no extra wait.
        val powStarFactory = starColor?.let {
            RefillParticleFactory(coinCount / 4) {
                powView(it).also {
                    rootView.addView(it)
                }
            }
        }

        val coinEmitter = coinEmitter(coinCount, coinFactory, powStarFactory)

        // Add an additional wait duration to make sure that the last particle reaches its
        // target and is completely faded out. This accounts for coinEmitter being an
        // emitter and not a 'sequence animation'
        val wait = ValueAnimator.ofInt(0).setDuration(
            DURATION_SINGLE_COIN + if (starColor != null) DURATION_POW_ANIM else 0
        )

        // onAnimationEnd also runs after cancel(), so the hardware layers are dropped in both
        // cases.
        return AnimatorOp.sequence(coinEmitter, wait).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // INVISIBLE, unlike GONE, keeps rewardView's size and position, which
                    // emitterPoint reads after the run starts.
                    if (hideRewardView) {
                        rewardView.visibility = View.INVISIBLE
                    }
                    coinFactory.layerType = View.LAYER_TYPE_HARDWARE
                    powStarFactory?.layerType = View.LAYER_TYPE_HARDWARE
                }

                override fun onAnimationEnd(animation: Animator) {
                    coinFactory.layerType = View.LAYER_TYPE_NONE
                    powStarFactory?.layerType = View.LAYER_TYPE_NONE
                }
            })
        }
    }

    private fun coinEmitter(
        coinCount: Int,
        coinFactory: RefillParticleFactory<ImageView>,
        powStarFactory: RefillParticleFactory<ImageView>?
    ): EmitterAnimator<ImageView> {
        return EmitterAnimator(EMITTER_RATE, coinCount, coinFactory).apply {
            // i counts from 0, so coins 0, 4, 8 … trigger sound and star; 10 coins give three of
            // each.
            onNewParticle = { coin, i ->
                // Sound and pow effect only for every fourth coin
                if (i % 4 == 0) {
                    sound.play(collectSound)
                    if (powStarFactory != null) startPowAnim(powStarFactory)
                }
                val singleCoinAnim = singleCoinAnimation(coin)
                singleCoinAnim.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // This listener runs after the one added in singleCoinAnimation, so the
                        // coin is already GONE when it is handed back for reuse.
                        coinFactory.refill(coin)
                    }
                })
                singleCoinAnim.start()
                Unit
            }
        }
    }

    private fun <TParticle : View> startPowAnim(powStarFactory: RefillParticleFactory<TParticle>) {
        val powView = powStarFactory.particle()
        val powAnim = powAnim(powView)
        powAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                powStarFactory.refill(powView)
            }
        })
        powAnim.start()
    }

    private fun powView(starColor: Int): ImageView {
        // Square of 20% of the screen width, e.g. 216 px on 1080 px, pushed 72 px past the top and
        // right edges.
        val adjustedWidth = (screenWidth * 0.2f).roundToInt()
        return ImageView(context).also {
            it.layoutParams = FrameLayout.LayoutParams(adjustedWidth, adjustedWidth).apply {
                topMargin = -adjustedWidth / 3
                rightMargin = topMargin
                gravity = Gravity.TOP or Gravity.RIGHT
            }
            it.adjustViewBounds = true
            it.setImageDrawable(powDrawable)
            // Multiplies each colour channel by starColor to tint the star; alpha 0 hides it until
            // powAnim raises it.
            it.colorFilter = LightingColorFilter(starColor, 0)
            it.alpha = 0f
        }
    }

    private fun powAnim(powView: View) = AnimatorOp.parallel(
        ObjectAnimator.ofFloat(powView, "scaleX", 0.27f, 1f),
        ObjectAnimator.ofFloat(powView, "scaleY", 0.27f, 1f),
        ObjectAnimator.ofFloat(powView, "alpha", 0.8f, .0f)
    ).apply {
        duration = DURATION_POW_ANIM
        // The delay equals one coin's flight, so the burst starts as its coin lands and ends 800
        // ms after that coin was emitted.
        startDelay = DURATION_SINGLE_COIN
        interpolator = LinearInterpolator()
    }

    private fun coinView(): ImageView = ImageView(context).apply {
        visibility = View.GONE
        setImageResource(R.drawable.ic_coins_success_1)
        layoutParams = ViewGroup.LayoutParams(coinsWidth.toInt(), coinsHeight.roundToInt())
    }

    private fun singleCoinAnimation(coinView: View): AnimatorSet {
        // Flies to the top-right corner while shrinking to a quarter around its centre.
        val anim1 = ObjectAnimator.ofFloat(
            coinView, View.X, emitterPoint.x, screenWidth.toFloat() - coinsWidth
        )
        val anim2 = ObjectAnimator.ofFloat(coinView, View.Y, emitterPoint.y, 0f)
        val scaleX = ObjectAnimator.ofFloat(coinView, View.SCALE_X, 1f, 0.25f)
        val scaleY = ObjectAnimator.ofFloat(coinView, View.SCALE_Y, 1f, 0.25f)
        return AnimatorOp.parallel(anim1, anim2, scaleX, scaleY).apply {
            duration = DURATION_SINGLE_COIN
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    coinView.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animation: Animator) {
                    coinView.visibility = View.GONE
                }
            })
        }
    }

    companion object {
        // Maximum number of coins that are actually animated
        private const val MAX_ANIMATED_COINS = 200
        private const val COIN_WIDTH_PERCENT = .1f  // the width of one coin relative to the screen width
        // Mimic the original values of the coin drawables, so we get the same aspect ratio
        private const val COINS_WIDTH = 93f
        private const val COINS_HEIGHT = 105f

        /**
         * Milliseconds between coins, used as the emitter's cycle length.
         */
        private const val EMITTER_RATE = 30

        // Flight duration of a single coin.
        // The coin factory only recycles a limited number
        // of coins, so if you increase this make sure that
        // you use a different recycle strategy
        private const val DURATION_SINGLE_COIN = 400L

        // Be aware that this is additionally used in the
        // final wait animation that allows the last pow
        // animation to finish its fading out.
        private const val DURATION_POW_ANIM = 400L
    }

}
