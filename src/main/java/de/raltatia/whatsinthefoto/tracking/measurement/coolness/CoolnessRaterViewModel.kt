/*
 * Runs a LiveData-backed rating flow: the state starts as NOT_STARTED, start() opens it for
 * feedback, and the first registerFeedback() stores the rating through MeasureCoolness and
 * notifies the listener.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.coolness

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetrics
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.MeasureCoolness
import javax.inject.Inject

class CoolnessRaterViewModel @Inject constructor(private val measureCoolness: MeasureCoolness) : ViewModel() {

    private val state = MutableLiveData<State>()
    var listener: CoolnessRaterListener? = null

    init {
        state.value = State.NOT_STARTED
    }

    fun state(): LiveData<State> {
        return state
    }

    fun start() {
        state.value = State.WAITING_FOR_FEEDBACK
    }

    fun registerFeedback(coolness: PuzzleMetrics.Coolness) {
        // The guard counts only the first rating after start(); ratings sent before start() or
        // after FINISH are dropped.
        if (state.value == State.WAITING_FOR_FEEDBACK) {
            // FINISH is set before saving and notifying, so a registerFeedback() call made from
            // inside onRated() is ignored.
            state.value = State.FINISH
            measureCoolness.execute(coolness)
            listener?.onRated()
        }
    }

    fun clearListener() {
        // After this reset, start() must be called again before feedback counts.
        state.value = State.NOT_STARTED
        listener = null
    }

    enum class State {
        NOT_STARTED,
        WAITING_FOR_FEEDBACK,
        FINISH
    }
}
