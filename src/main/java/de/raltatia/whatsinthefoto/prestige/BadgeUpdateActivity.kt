/*
 * Shows the badge level-up screen. It waits for the view model's BadgeUpdate, draws the previous
 * badge and its progress, then plays a long chain of animators: the progress bar fills, stars
 * show, the badge lifts and spins into its new look, and rays, title, next button and prestige
 * benefits fade in. The chain starts when the shared element enter transition ends or, on
 * pre-Lollipop devices and belated updates, once the activity is resumed. Views that appear late
 * are hidden in onCreate and revealed by animator listeners as their step starts. Back is ignored,
 * so only the next button finishes the screen.
 */
package de.raltatia.whatsinthefoto.prestige

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeClipBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.Transition
import android.transition.TransitionSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.di.ViewModelRepository
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModel
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeView
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp
import de.raltatia.whatsinthefoto.ui.animation.TextResize
import de.raltatia.whatsinthefoto.ui.animation.interpolator.EaseInEaseOutInterpolator
import de.raltatia.whatsinthefoto.ui.animation.interpolator.StickyInterpolator
import de.raltatia.whatsinthefoto.ui.widget.ProgressBar
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.ui.widget.ShiningRaysView
import de.raltatia.whatsinthefoto.util.bindView

import javax.inject.Inject

class BadgeUpdateActivity : WhatsInTheFotoActivity() {
    @Inject internal lateinit var viewModelRepository: ViewModelRepository
    private lateinit var viewModel: BadgeUpdateActivityViewModel
    private val background: View by bindView(this, R.id.backgroundView)
    private val rays: ShiningRaysView by bindView(this, R.id.rays)
    private val tvTitle: TextView by bindView(this, R.id.tvTitle)
    /**
     * Internal because the listener class in its own file reveals it when the button fade starts.
     */
    internal val nextButton: ShadowTextView by bindView(this, R.id.btnPlay)
    private val badgeView: BadgeView by bindView(this, R.id.badgeView)
    private val progressBar: ProgressBar by bindView(this, R.id.progressBar)
    private val starsView: LottieAnimationView by bindView(this, R.id.starsView)
    /**
     * Internal for the same listener, which shows both texts only on a prestige level-up.
     */
    internal val prestigeText1: TextView by bindView(this, R.id.prestigeText1)
    internal val prestigeText2: TextView by bindView(this, R.id.prestigeText2)

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_badge_update)

        // Built through the injected factory, so viewModelRepository has to be set before this
        // line runs.
        viewModel = ViewModelProviders.of(this, viewModelRepository.viewModelFactory)
                .get(BadgeUpdateActivityViewModel::class.java)

        // Runs on every onCreate, including recreation, and the result arrives through the
        // badgeUpdate() LiveData observed below.
        viewModel.start()

        // Each of these is made visible by an animator listener when its fade-in step starts.
        tvTitle.visibility = View.INVISIBLE
        nextButton.visibility = View.INVISIBLE
        rays.visibility = View.INVISIBLE
        prestigeText1.visibility = View.INVISIBLE
        prestigeText2.visibility = View.INVISIBLE

        val belatedUpdate = intent.getBooleanExtra(EXTRA_BELATED_UPDATE, false)
        // When a shared element transition is coming, the background starts transparent and the
        // transition's start listener fades it in; older platforms and belated updates keep it
        // opaque.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !belatedUpdate) {
            background.alpha = 0f
        }

        // NOTE: the following call will cause the shared element transition to be waited for, so this has to be set up.
        ActivityCompat.postponeEnterTransition(this)
        viewModel.badgeUpdate().observe(this, Observer { badgeUpdate ->
            if(badgeUpdate == null) return@Observer

            with (badgeUpdate) {
                with (badgeView) {
                    // The badge first shows the previous level; badgeRotationAnim swaps in the new
                    // badge at the end of its first spin.
                    update(previousBadge)
                }
                with (progressBar) {
                    // The bar shows the previous progress against the previous badge's next
                    // threshold; loadFullProgressAnim later fills it from this level up to
                    // maxLevel.
                    maxLevel = previousBadge.nextBadgeLevelThreshold.toFloat()
                    level = previousBadge.badgeLevelProgress.toFloat()
                }
            }

            applyBadgeColor(badgeUpdate.badgeColorId)
            tvTitle.text = if (badgeUpdate.isPrestigeLevelUp)
                resources.getString(R.string.prestigeBadgeUnlocked)
            else
                resources.getString(R.string.levelBadgeUnlocked)

            // The benefit texts are filled only for a prestige level-up, matching the listener
            // that reveals them only in that case.
            if (badgeUpdate.isPrestigeLevelUp) {
                prestigeText1.text = getString(badgeUpdate.benefit1)
                prestigeText2.text = getString(badgeUpdate.benefit2)
            }

            // The transition and its end listener are installed before the postponed transition is
            // released, so the end callback can start animateLevelUp.
            setupEnterTransition(badgeUpdate)
            ActivityCompat.startPostponedEnterTransition(this)

            // These cases get their animation from animateLevelUpOnResume.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || belatedUpdate) {
                animateLevelUpOnResume(badgeUpdate)
            }
        })

        nextButton.setOnClickListener { finish() }
    }

    /**
     * Runs the animation at once if already resumed; otherwise a one-shot observer waits for
     * ON_RESUME and removes itself, so later resumes do not replay it.
     */
    private fun animateLevelUpOnResume(update: BadgeUpdateActivityViewModel.BadgeUpdate) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            animateLevelUp(update)
        } else {
            lifecycle.addObserver(object : LifecycleObserver {
                @Suppress("unused")  // Invoked through @OnLifecycleEvent
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    animateLevelUp(update)
                    lifecycle.removeObserver(this)
                }
            })
        }
    }

    /**
     * On Lollipop and newer, the shared element transition moves the badge into place, fades the
     * background in as it starts, and begins animateLevelUp when it ends.
     */
    private fun setupEnterTransition(update: BadgeUpdateActivityViewModel.BadgeUpdate) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }

        val transition = TransitionSet().apply {
            addTransition(ChangeBounds().apply {
                interpolator = EaseInEaseOutInterpolator()
            })
            addTransition(ChangeTransform())
            addTransition(ChangeClipBounds())
            addTransition(ChangeImageTransform())
            addTransition(TextResize())
            duration = 500
            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                    val backgroundFadeAnim = ObjectAnimator.ofFloat(background, View.ALPHA, 0f, 1f).apply {
                        duration = 150
                    }
                    backgroundFadeAnim.start()
                }
                override fun onTransitionResume(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionEnd(transition: Transition) {
                    animateLevelUp(update)
                }
            })
        }

        // Only the shared elements animate: the window enter transition is cleared, and with the
        // overlay off the shared views are drawn in their own hierarchy instead of the window
        // overlay.
        window.sharedElementEnterTransition = transition
        window.setSharedElementsUseOverlay(false)
        window.enterTransition = null
    }

    /**
     * The color is resolved once and tints the rays' glow and rays plus the compound drawables of
     * both prestige texts.
     */
    private fun applyBadgeColor(@ColorRes colorId: Int) {
        val color = ContextCompat.getColor(this, colorId)
        rays.glowTint = color
        rays.raysTint = color
        prestigeText1.tintCompoundDrawables(color, PorterDuff.Mode.MULTIPLY)
        prestigeText2.tintCompoundDrawables(color, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Rotation of the rays follows the foreground state and stops in onPause.
     */
    override fun onResume() {
        super.onResume()
        rays.rotate()
    }

    override fun onPause() {
        super.onPause()
        rays.stopRotation()
    }

    override fun createContentBackgroundDrawable(): Drawable? {
        return null
    }

    /**
     * Two groups go to AnimatorOp.sequence in this order: fill progress (400 ms), stars (1000 ms),
     * lift the badge (800 ms); then progress unload together with the spin, progress fade-out, and
     * scene fade-in.
     */
    private fun animateLevelUp(update: BadgeUpdateActivityViewModel.BadgeUpdate) {
        val badgeRotation = badgeRotationAnim(update.badge)
        val unloadProgress = unloadProgressAnim().apply {
            // The unload gets the spin's total length: two phases of 1000 ms give 2000 ms, so the
            // bar empties as the badge spins.
            duration = badgeRotation.childAnimations.sumBy { it.duration.toInt() }.toLong()
        }
        val entireAnim = AnimatorOp.sequence(
                    AnimatorOp.sequence(
                        loadFullProgressAnim(),
                        starsAnim(),
                        moveBadgeUpAnim()
                    ),
                AnimatorOp.sequence(
                        AnimatorSet().apply {
                            // with() starts the unload and the spin together in one AnimatorSet.
                            play(unloadProgress).with(badgeRotation)
                        },
                        fadeOutProgressAnim(),
                        fadeInEntireSceneAnim(update.isPrestigeLevelUp)
                    )
                )
        entireAnim.start()
    }

    /**
     * Animates the bar's "level" property through its setter, from the current level to maxLevel.
     */
    private fun loadFullProgressAnim() =
            ObjectAnimator.ofFloat(progressBar, "level", progressBar.level, progressBar.maxLevel).apply {
                // The anticipation tension grows with the max level.
                interpolator = AnticipateInterpolator(tension(progressBar.maxLevel))
                duration = 400
            }

    /**
     * The returned animator only carries timing: the stars are shown and played with a sound at
     * its start and hidden at its end, 1000 ms later.
     */
    private fun starsAnim(): Animator {
        return Animations.nothing().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    with (starsView) {
                        visibility = View.VISIBLE
                        resumeAnimation()
                        sound.levelUpStars()
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    with (starsView) {
                        visibility = View.INVISIBLE
                        cancelAnimation()
                    }
                }
            })
            duration = 1000
        }
    }

    private fun moveBadgeUpAnim(): Animator {
        // Lifts the badge by 5% of the screen height, e.g. -100 px on a 2000 px tall screen; the
        // hidden rays are moved to the same height and centered horizontally so they sit behind it
        // when they fade in.
        val translation = -resources.displayMetrics.heightPixels * 0.05f
        rays.translationY = translation
        rays.translationX = (resources.displayMetrics.widthPixels - rays.width).toFloat() / 2f
        return ObjectAnimator.ofFloat(badgeView, View.TRANSLATION_Y, translation).apply {
            duration = 800
            interpolator = StickyInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    sound.levelUpMove()
                }
            })
        }
    }

    private fun badgeRotationAnim(model: BadgeModel): AnimatorSet {
        // 1800 degrees is five full turns around the Y axis; phase 1 speeds up, then phase 2 does
        // five more turns while slowing down.
        val phase1Anim = ObjectAnimator.ofFloat(badgeView, View.ROTATION_Y, 0f, 1800f).apply {
            duration = 1000
            interpolator = AccelerateInterpolator(2f)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    sound.levelUpRotate()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The new badge appears between the two spin phases.
                    badgeView.update(model)
                }
            })
        }
        val phase2Anim = ObjectAnimator.ofFloat(badgeView, View.ROTATION_Y, 0f, 1800f).apply {
            duration = 1000
            interpolator = DecelerateInterpolator(1f)
        }
        return AnimatorOp.sequence(phase1Anim, phase2Anim)
    }

    private fun unloadProgressAnim() =
            ObjectAnimator.ofFloat(progressBar, "level", 0f).apply {
                interpolator = AccelerateInterpolator()
            }

    private fun fadeOutProgressAnim() =
            ObjectAnimator.ofFloat(progressBar, View.ALPHA, 0f).apply {
                duration = 250
                startDelay = 200
            }

    /**
     * Rays fade in over 1200 ms with the jingle, then the title pops in with a bounce from 30%
     * scale, then the next button fades in.
     */
    private fun fadeInEntireSceneAnim(isPrestigeLevelUp: Boolean): Animator {
        val baseAnim = ObjectAnimator.ofFloat(rays, View.ALPHA, 0f, 1f).apply {
            duration = 1200
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    rays.visibility = View.VISIBLE
                    sound.levelUpJingle()
                }
            })
        }

        val titleFadeAnim = ObjectAnimator.ofFloat(tvTitle, View.ALPHA, 0f, 1f).apply {
                    duration = 300
                }
        val titleScaleXAnim = ObjectAnimator.ofFloat(tvTitle, View.SCALE_X, 0.3f, 1f).apply {
            interpolator = BounceInterpolator()
            duration = 500
        }
        val titleScaleYAnim = ObjectAnimator.ofFloat(tvTitle, View.SCALE_Y, 0.3f, 1f).apply {
            interpolator = BounceInterpolator()
            duration = 500
        }
        val polishAnim = AnimatorOp.parallel(titleFadeAnim, titleScaleXAnim, titleScaleYAnim).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    tvTitle.visibility = View.VISIBLE
                }
            })
        }
        val nextButtonAnim = ObjectAnimator.ofFloat(nextButton, View.ALPHA, 0f, 1f).apply {
            // This listener reveals the button and, for a prestige level-up, both benefit texts.
            addListener(BadgeUpdateActivityFadeInEntireSceneAnimInlinedApplyLambda3(this, this@BadgeUpdateActivity, isPrestigeLevelUp))
        }

        return AnimatorOp.sequence(
                baseAnim,
                AnimatorOp.sequence(
                        polishAnim,
                        nextButtonAnim))
    }

    override fun onBackPressed() {
        // Back presses are ignored on this screen.
    }

    companion object {
        /**
         * Read in onCreate; only obtainBelatedUpdateIntent sets it, and a missing extra counts as
         * false.
         */
        private const val EXTRA_BELATED_UPDATE = "belatedUpdate"

        fun obtainIntent(context: Context): Intent {
            return Intent(context, BadgeUpdateActivity::class.java)
        }

        fun obtainBelatedUpdateIntent(context: Context): Intent {
            return Intent(context, BadgeUpdateActivity::class.java).apply {
                putExtra(EXTRA_BELATED_UPDATE, true)
            }
        }

        /**
         * Linear in the max level: maxLevel 10 gives 0.13 × 10 − 0.7 = 0.6, and maxLevel 20 gives
         * 1.9.
         */
        private fun tension(x: Float) = 0.13f * x - 0.7f
    }
}

/**
 * compoundDrawables holds four slots, and empty slots are null, so they are skipped.
 */
fun TextView.tintCompoundDrawables(color: Int, mode: PorterDuff.Mode) {
    for (drawable in compoundDrawables) {
        drawable?.setColorFilter(color, mode)
    }
}
