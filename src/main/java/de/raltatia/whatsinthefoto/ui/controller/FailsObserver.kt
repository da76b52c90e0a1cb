/*
 * Reacts to a failure signal with three steps on the main thread: it plays the wrong-word sound,
 * shows the incorrect animation, then redraws the solution fields.
 */
package de.raltatia.whatsinthefoto.ui.controller

import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class FailsObserver(
    private val controller: SolutionController
) : Observer<Unit?> {

    override fun onChanged(value: Unit?) {
        // A null value is ignored.
        if (value != null) {
            controller.run {

                // Dispatchers.Main runs the sound and view calls on the UI thread.
                GlobalScope.launch(Dispatchers.Main) {

                    sound.wrongWord()
                    solutionView.showIncorrectAnimation()

                    // If solutionFields() currently holds no value, the view keeps its old fields.
                    solutionViewModel.solutionFields().value?.let {
                        solutionView.updateSolutionFields(it)
                    }
                }
            }
        }
    }
}
