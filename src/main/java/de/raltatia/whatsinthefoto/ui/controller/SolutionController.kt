package de.raltatia.whatsinthefoto.ui.controller

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.raltatia.whatsinthefoto.buildtype.WithSuccessCondition
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.ui.viewmodel.SolutionViewModel
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView
import de.raltatia.whatsinthefoto.ui.widget.SolutionView

/**
 * Connects the keyboard and solution view with the solution view model
 *
 * @param lifecycleOwner    Necessary to subscribe to live data from the solution view model
 * @param sound             to provide feedback after letter selection
 * @param solutionViewModel which provides the data for the views
 * @param keyboardView      which shows user the letters to choose
 * @param solutionView      which shows the solution and empty fields
 */
class SolutionController(
    private val lifecycleOwner: LifecycleOwner,
    internal val sound: SoundAdapter,
    internal val solutionViewModel: SolutionViewModel,
    private val keyboardView: KeyboardView,
    internal val solutionView: SolutionView,
    private val withSuccessCondition: WithSuccessCondition,
    backspaceButton: View
) {

    private inner class KeyboardFieldClickListener : KeyboardView.OnFieldClickListener {

        override fun onFieldClick(adapterPosition: Int) {
            sound.chooseKey()

            if (withSuccessCondition.isEnabled) {
                solutionViewModel.solve()
            } else {
                solutionViewModel.useInputLetter(adapterPosition)
            }
        }
    }

    private inner class SolutionFieldClickListener : SolutionView.OnFieldClickListener {

        override fun onFieldClick(adapterPosition: Int) {
            sound.removeKey()
            solutionViewModel.removeSolutionLetter(adapterPosition)
        }
    }

    init {
        solutionViewModel.solutionFields().observe(lifecycleOwner,
            Observer { solutionFields ->
                if (solutionFields != null) {
                    solutionView.updateSolutionFields(solutionFields)
                }
            }
        )
        solutionViewModel.keyboardFields().observe(lifecycleOwner,
            Observer { keyboardFields ->
                if (keyboardFields != null) {
                    keyboardView.updateInputFields(keyboardFields)
                }
            }
        )

        solutionViewModel.fails().observe(lifecycleOwner, FailsObserver(this))

        keyboardView.setFieldClickListener(KeyboardFieldClickListener())
        solutionView.setFieldClickListener(SolutionFieldClickListener())

        backspaceButton.setOnClickListener(OnBackspaceClickListener())
    }

    private inner class OnBackspaceClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            sound.removeKey()
            solutionViewModel.removeLastSolutionLetter()
        }
    }
}
