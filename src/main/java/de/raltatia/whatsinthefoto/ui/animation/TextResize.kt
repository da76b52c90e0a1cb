/*
 * Animates a TextView's text size between two scenes: start and end capture store the size in
 * pixels under one key, and createAnimator builds a float animator between the two values.
 */
package de.raltatia.whatsinthefoto.ui.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

/** Transition of a shared TextView's text size. */
class TextResize : Transition() {

    override fun getTransitionProperties() = PROPERTIES

    override fun captureStartValues(transitionValues: TransitionValues) = capture(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = capture(transitionValues)

    private fun capture(transitionValues: TransitionValues) {
        (transitionValues.view as? TextView)?.let { transitionValues.values[TEXT_SIZE] = it.textSize }
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // No animator when the end view is not a TextView, when either size is missing or when
        // both sizes are equal.
        val view = endValues?.view as? TextView ?: return null
        val from = startValues?.values?.get(TEXT_SIZE) as? Float ?: return null
        val to = endValues.values[TEXT_SIZE] as? Float ?: return null
        if (from == to) return null
        // Sets the view back to the start size first, since the view already holds the end size
        // when the animator is built.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, from)
        return ValueAnimator.ofFloat(from, to).apply {
            // textSize is in pixels, so each frame sets it with the pixel unit rather than the
            // default scaled unit.
            addUpdateListener { view.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float) }
        }
    }

    private companion object {
        const val TEXT_SIZE = "TextResize:textSize"
        val PROPERTIES = arrayOf(TEXT_SIZE)
    }
}
