/*
 * Builds ready-made view animators for shaking, scaling and fading, plus helpers that put views on
 * a hardware layer and later remove it. Each builder returns an unstarted animator, so callers
 * start it, chain it or pass it to the AnimatorOp combiners. The fade and scale-in builders set
 * visibility in their own start listeners, so callers need not show the view first, and fade-out
 * hides the view when it ends. setHardwareLayerType and resetLayerType work as a pair around an
 * animation.
 */
package de.raltatia.whatsinthefoto.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

object Animations {

    /**
     * Returns a shake with no target, so the caller must call setTarget before starting it. It
     * swings between minus and plus the amplitude and settles at 0. repeatCount 3 plays it four
     * times, 800 ms in all.
     */
    @JvmStatic
    fun blockInput(displayMetrics: DisplayMetrics): ObjectAnimator {
        val dip = 3f
        // 3 dp is turned into pixels by screen density, so a density of 2.0 gives an amplitude of
        // 6 px.
        val amplitude = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics)
        return ObjectAnimator().apply {
            propertyName = "translationX"
            setFloatValues(-amplitude, amplitude, 0f)
            duration = 200
            repeatCount = 3
        }
    }

    @JvmStatic
    @JvmOverloads
    fun scaleIn(target: View, duration: Long = 400L, onCompletion: (() -> Unit)? = null): Animator {
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)
        ).apply {
            this.duration = duration
            // Tension 3 pushes the scale past 1 before it settles back, which gives the pop.
            interpolator = OvershootInterpolator(3f)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onCompletion?.let { it() }
                }

                // Runs only when the animator starts, so during any start delay the view stays as
                // it was. Setting the scale to 0 here keeps an already visible view from showing
                // at its old scale before the first frame.
                override fun onAnimationStart(animation: Animator) {
                    target.visibility = View.VISIBLE
                    target.scaleX = 0f
                    target.scaleY = 0f
                }
            })
        }
    }

    @JvmStatic
    fun scaleOut(target: View, duration: Long): Animator {
        val scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1f, 0f)
        val scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1f, 0f)
        // Duration and interpolator are set on whatever AnimatorOp.parallel returns. The scale
        // always runs from 1 down to 0, whatever the view's current scale is.
        return AnimatorOp.parallel(scaleX, scaleY).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun fadeIn(target: View, onCompletion: (() -> Unit)? = null): Animator {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f).apply {
            // Fade-in has a fixed 400 ms. Fade-out sets no duration and so keeps the
            // ObjectAnimator default of 300 ms.
            duration = 400L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    target.alpha = 0f
                    target.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    onCompletion?.let { it() }
                }
            })
        }
    }

    @JvmStatic
    @JvmOverloads
    fun fadeOut(target: View, onCompletion: (() -> Unit)? = null): Animator {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE keeps the view's layout space. onAnimationEnd also runs after a
                    // cancel, so a cancelled fade-out still hides the view.
                    target.visibility = View.INVISIBLE
                    onCompletion?.let { it() }
                }
            })
        }
    }


    @JvmStatic
    fun setHardwareLayerType(vararg views: View) {
        setHardwareLayerType(views.asList())
    }

    @JvmStatic
    fun setHardwareLayerType(views: List<View>) {
        views.forEach { it.setLayerType(View.LAYER_TYPE_HARDWARE, null) }
    }

    @JvmStatic
    fun resetLayerType(vararg views: View) {
        resetLayerType(views.asList())
    }

    @JvmStatic
    fun resetLayerType(views: List<View>) {
        // Empty input returns early because the reset is posted through views[0].
        if (views.isEmpty()) {
            return
        }

        // Posting defers the reset to a later pass of the first view's message queue, after the
        // current frame's work such as end callbacks. Every view is reset in that one post.
        views[0].post { views.forEach { it.setLayerType(View.LAYER_TYPE_NONE, null) } }
    }


    @JvmStatic
    fun delay(animator: Animator, delay: Long): Animator {
        // A do-nothing ValueAnimator lasting delay milliseconds is placed ahead of animator
        // through AnimatorOp.sequence. The wait is therefore part of the returned animator's run.
        return AnimatorOp.sequence(ValueAnimator.ofFloat(0f, 1f).setDuration(delay), animator)
    }

    /**
     * A zero-length animator that still fires its start and end listeners, usable as a
     * placeholder.
     */
    @JvmStatic
    fun nothing(): Animator = ValueAnimator.ofFloat(0f, 1f).setDuration(0)
}

/** Kotlin DSL: pops this view in by scaling it from 0 to 1, see [Animations.scaleIn]. */
fun View.scaleIn(duration: Long = 400L, onCompletion: (() -> Unit)? = null): Animator =
    Animations.scaleIn(this, duration, onCompletion)

/** Kotlin DSL: fades this view in, see [Animations.fadeIn]. */
fun View.fadeIn(onCompletion: (() -> Unit)? = null): Animator = Animations.fadeIn(this, onCompletion)

/** Kotlin DSL: fades this view out and hides it, see [Animations.fadeOut]. */
fun View.fadeOut(onCompletion: (() -> Unit)? = null): Animator = Animations.fadeOut(this, onCompletion)

/** Kotlin DSL: sets a hardware layer on [views] for the time of an animation. */
fun setHardwareLayerType(vararg views: View) = Animations.setHardwareLayerType(*views)

/** Kotlin DSL: removes the layers set by [setHardwareLayerType] from [views]. */
fun resetLayerType(vararg views: View) = Animations.resetLayerType(*views)

/** Kotlin DSL: starts this animator after [delay] milliseconds, see [Animations.delay]. */
fun Animator.delay(delay: Long): Animator = Animations.delay(this, delay)

/** Kotlin DSL: an animator that does nothing, see [Animations.nothing]. */
fun nothing(): Animator = Animations.nothing()
