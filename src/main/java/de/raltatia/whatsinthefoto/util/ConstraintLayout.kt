/*
 * Copies the layout's current constraints into a new ConstraintSet and lets a lambda edit the
 * copy, which is then applied at once or returned. beginTransition chains two delayed transitions,
 * and the second starts only from the first one's end callback.
 */
package de.raltatia.whatsinthefoto.util

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

fun ConstraintLayout.mergeConstraints(block: ConstraintSet.() -> Unit) {
	val constraintSet = ConstraintSet()
	constraintSet.clone(this)
	constraintSet.block()
	constraintSet.applyTo(this)
}

fun ConstraintLayout.modifiedConstraintSet(block: ConstraintSet.() -> Unit): ConstraintSet =
	ConstraintSet().apply {
		clone(this@modifiedConstraintSet)
		this.block()
	}

fun ConstraintLayout.beginTransition(
	fromConstraintSet: ConstraintSet,
	toConstraintSet: ConstraintSet,
	transition: androidx.transition.Transition
) {
	// Jumps to fromConstraintSet instantly, then animates to toConstraintSet with the given transition
	TransitionManager.beginDelayedTransition(this as ViewGroup, AutoTransition().also {
		// A zero duration lets the jump to fromConstraintSet finish at once, so the real animation
		// starts from that state.
		it.duration = 0
		it.addListener(object : TransitionListenerAdapter() {
			override fun onTransitionEnd(t: Transition) {
				// The delayed transition must begin before toConstraintSet is applied so that it
				// records that change and animates it.
				TransitionManager.beginDelayedTransition(this@beginTransition, transition)
				toConstraintSet.applyTo(this@beginTransition)
			}
		})
	})

	fromConstraintSet.applyTo(this)
}
