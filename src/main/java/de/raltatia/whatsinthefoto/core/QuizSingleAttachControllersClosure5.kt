/*
 * In tutorial mode, and only while the current puzzle's joker is unused, installs an
 * input-blocking animator, then waits for the solution fields to emit before adding a
 * TutorialLayer to the root and starting tutorial input.
 */
package de.raltatia.whatsinthefoto.core

import androidx.lifecycle.Observer
import de.raltatia.whatsinthefoto.solving.SolutionMachine
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.widget.TutorialLayer
import kotlinx.coroutines.CoroutineScope

internal class QuizSingleAttachControllersClosure5(
    private val quizSingle: QuizSingle
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!quizSingle.tutorialModeCondition.isEnabled()) return

        val corePuzzleDb = quizSingle.corePuzzleDb
        if (!corePuzzleDb.isJokerInCurrentPuzzleUsed()) {
            val displayMetrics = quizSingle.resources.displayMetrics
            quizSingle.blockInputAnimator = Animations.blockInput(displayMetrics)
            // Observed with quizSingle as the lifecycle owner; since the observer removes itself
            // after its first call, the layer is added once, and even a null list triggers that
            // single call.
            quizSingle.solutionViewModel.solutionFields().observe(quizSingle, object : Observer<List<SolutionMachine.SolutionField>?> {
                override fun onChanged(t: List<SolutionMachine.SolutionField>?) {
                    quizSingle.flRoot.addView(TutorialLayer(quizSingle, quizSingle.sound, quizSingle.solutionViewModel))
                    quizSingle.startTutorialInput()
                    // only react to the first solution field change
                    quizSingle.solutionViewModel.solutionFields().removeObserver(this)
                }
            })
        }
    }
}
