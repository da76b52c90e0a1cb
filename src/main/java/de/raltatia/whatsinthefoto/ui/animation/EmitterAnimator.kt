/*
 * Turns a ValueAnimator into a timed particle source. Each repeat of a birthRate-long cycle takes
 * a particle and passes it with a zero-based index to onNewParticle. birthCount repeats mean
 * birthCount + 1 cycles, and the first particle comes after one cycle.
 */
package de.raltatia.whatsinthefoto.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

import java.util.concurrent.atomic.AtomicInteger

// Emits a new particle on every repeat, i.e. every birthRate ms, birthCount times
internal class EmitterAnimator<TParticle : Any>(birthRate: Int, birthCount: Int, private val particleFactory: ParticleFactory<TParticle>) : ValueAnimator() {

    private val particleCount = AtomicInteger(0)

    /**
     * Set this before starting; otherwise particles are still taken but go unused.
     */
    var onNewParticle: ((TParticle, Int) -> Unit)? = null

    init {
        setIntValues(0)
        interpolator = LinearInterpolator()
        duration = birthRate.toLong()
        repeatCount = birthCount
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                emit()
            }
        })
    }

    private fun emit() {
        particleFactory.particle().also { newParticle ->
            onNewParticle?.invoke(newParticle, particleCount.getAndIncrement())
        }
    }

}
