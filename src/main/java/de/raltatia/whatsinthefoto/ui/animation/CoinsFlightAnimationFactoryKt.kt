/*
 * Private inline helpers that wrap lambdas in an AnimatorListenerAdapter overriding only the named
 * callbacks; crossinline is needed because each lambda runs inside the anonymous listener object.
 */
@file:JvmName("CoinsFlightAnimationFactoryKt")

package de.raltatia.whatsinthefoto.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

private inline fun Animator.addEndListener(crossinline block: (Animator) -> Unit) = addListener(object :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = block(animation)
})

private inline fun Animator.addRepeatListener(crossinline block: (Animator) -> Unit) = addListener(object : AnimatorListenerAdapter() {
    override fun onAnimationRepeat(animation: Animator) = block(animation)
})

/**
 * Both callbacks default to no-ops, so callers pass start, end or both by name.
 */
private inline fun Animator.addListener(
    crossinline start: (Animator) -> Unit = {},
    crossinline end: (Animator) -> Unit = {}
) = addListener(object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = end(animation)
    override fun onAnimationStart(animation: Animator) = start(animation)
})
