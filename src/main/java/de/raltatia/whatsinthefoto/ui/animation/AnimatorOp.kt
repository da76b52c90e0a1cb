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
