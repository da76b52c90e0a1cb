package de.raltatia.whatsinthefoto.ui.animation

import android.animation.Animator
import android.animation.AnimatorSet

object AnimatorOp {

    @JvmStatic
    fun parallel(vararg animators: Animator): AnimatorSet {
        return AnimatorSet().apply { playTogether(*animators) }
    }

    @JvmStatic
    fun sequence(vararg animators: Animator): AnimatorSet {
        return AnimatorSet().apply { playSequentially(*animators) }
    }
}

/** Kotlin DSL: plays [animators] together, see [AnimatorOp.parallel]. */
fun parallel(vararg animators: Animator): AnimatorSet = AnimatorOp.parallel(*animators)

/** Kotlin DSL: plays [animators] one after another, see [AnimatorOp.sequence]. */
fun sequence(vararg animators: Animator): AnimatorSet = AnimatorOp.sequence(*animators)
