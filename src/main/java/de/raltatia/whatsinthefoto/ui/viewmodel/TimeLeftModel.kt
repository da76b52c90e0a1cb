/*
 * Counts down a duel round's remaining whole seconds; each update recomputes them from the given
 * time and notifies the single registered listener.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel

import de.raltatia.whatsinthefoto.entity.DuelRound
import kotlin.math.ceil
import kotlin.math.max

class TimeLeftModel(private val round: DuelRound) : CountModel {

    private var countChangedListener: (Int) -> Unit = {}

    /**
     * Seconds left for the round, never below zero.
     */
    var secondsLeft: Int = 0
        private set

    override fun onCountChanged(countChangedListener: (Int) -> Unit) {
        this.countChangedListener = countChangedListener
    }

    fun update(nowMillis: Long) {
        // Rounds up, e.g. 2500 ms left gives 3; past the deadline it stays 0.
        secondsLeft = max(0, ceil((round.startTimeMillis + DuelRound.TIME_LIMIT_MILLIS - nowMillis) / 1000.0).toInt())
        countChangedListener.invoke(secondsLeft)
    }
}
