/*
 * onInjectedCreate restores the duel, preferring saved state over the start intent, and initPuzzle
 * shows either the current round or, for a completed duel, the result. While the activity is
 * resumed, a Handler runnable ticks every TICK_MILLIS: it updates the countdown, lets
 * AutoJokerController reveal letters and ends the round at DuelRound.TIME_LIMIT_MILLIS. A solved
 * solution ends the round early through onRoundSolved, and finishRound then moves on to the next
 * round or the result. The duel is saved to DuelStorage whenever a round is shown or finished and
 * on pause, and it is also kept in the instance state.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import de.raltatia.whatsinthefoto.buildtype.DuelAdapter
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.DuelRound
import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.storage.config.LetterConfig
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.ui.controller.AutoJokerController
import de.raltatia.whatsinthefoto.ui.fragment.DuelSuccessDialog
import de.raltatia.whatsinthefoto.ui.viewmodel.TimeLeftModel
import javax.inject.Inject

/**
 * The duel quiz: plays the duel's rounds one after the other against the clock, with auto jokers revealing letters
 * after a while, and shows the duel's result in the [DuelSuccessDialog] after the last round.
 */
class QuizDuel : Quiz(), ErrorDialogFragment.Listener {

    @Inject internal lateinit var duelAdapter: DuelAdapter
    @Inject internal lateinit var letterConfig: LetterConfig
    @Inject internal lateinit var duelStorage: DuelStorage
    @Inject internal lateinit var userStorage: UserStorage

    private lateinit var duel: Duel
    private lateinit var autoJokerController: AutoJokerController
    /**
     * Nullable because it is only built in showRound; onTick updates it through a safe call.
     */
    private var timeLeftModel: TimeLeftModel? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so every tick runs there.
     */
    private val handler = Handler()
    /**
     * onTick runs before the repost, and the chain goes on until removeCallbacks(tick) in onPause
     * or at the duel's end.
     */
    private val tick = object : Runnable {
        override fun run() {
            onTick()
            handler.postDelayed(this, TICK_MILLIS)
        }
    }

    /**
     * Read anew from duel.currentRoundIndex on each access.
     */
    private val currentRound: DuelRound get() = duel.rounds[duel.currentRoundIndex]

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onInjectedCreate(savedInstanceState: Bundle?) {
        // Preferring the saved duel lets a recreated activity continue with its progress; with
        // neither source the activity cannot run and throws.
        duel = savedInstanceState?.getParcelable(EXTRA_DUEL)
            ?: intent.getParcelableExtra(EXTRA_DUEL)
            ?: throw IllegalStateException("missing duel")
    }

    override fun attachControllers() {
        autoJokerController = AutoJokerController(sound, solutionViewModel, solutionView, keyboardView)
        // Only a value from unexposedContent() ends the round; a null success or null content does
        // nothing.
        solutionViewModel.success().observe(this, Observer { success ->
            success?.unexposedContent()?.let { onRoundSolved() }
        })
    }

    override fun initPuzzle(savedInstanceState: Bundle?, currentPuzzle: Puzzle?) {
        // The currentPuzzle that Quiz passes is ignored, because duel rounds take their puzzle
        // from puzzleById.
        if (duel.isCompleted) showResult() else showRound()
    }

    override fun onResume() {
        super.onResume()
        // A completed duel never starts ticking.
        if (!duel.isCompleted) handler.post(tick)
    }

    override fun onPause() {
        // Ticking stops while the activity is paused, but elapsed time is wall-clock time since
        // startTimeMillis, so a round's clock keeps running in the background.
        handler.removeCallbacks(tick)
        duelStorage.saveDuel(duel)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DUEL, duel)
    }

    private fun showRound() {
        val round = currentRound
        // The !! throws if the round's puzzle id has no puzzle in the database.
        val puzzle = database.puzzleById(round.puzzleId)!!
        val puzzleManager = CorePuzzleManager(puzzle, AppFileAccess)

        // The round's key permutation and image order replace the puzzle's own, and its letters
        // entered so far are restored, so the round looks the same when it is shown again.
        solutionViewModel.setPuzzle(puzzle.copy(mixedLetters = round.keyPermutation))
        solutionViewModel.enterInitialLetters(round.enteredLetters)
        photoGridViewModel.setPuzzle(puzzleManager, round.imageOrder)
        puzzleChanged().onNext(puzzleManager)
        duelAdapter.update(this, duel, puzzle)
        autoJokerController.setSolution(duel, puzzle.solution)

        // A value of 0 marks a round that has not started, and only then is the clock set, so
        // showing the same round again keeps its first start time.
        if (round.startTimeMillis == 0L) {
            round.startTimeMillis = System.currentTimeMillis()
        }
        timeLeftModel = TimeLeftModel(round).also { countView.setViewModel(it) }
        duelStorage.saveDuel(duel)
    }

    /**
     * For example, a round started at 10_000 ms with the current time at 25_500 ms gives 15_500
     * ms.
     */
    private fun elapsedMillis(round: DuelRound) = (System.currentTimeMillis() - round.startTimeMillis).toInt()

    private fun onTick() {
        if (duel.isCompleted) return
        val round = currentRound
        val elapsed = elapsedMillis(round)
        timeLeftModel?.update(System.currentTimeMillis())
        autoJokerController.checkAutoJokers(elapsed, round)
        // Reaching the limit exactly also ends the round, through finishRound alone, so no solve
        // time is recorded.
        if (elapsed >= DuelRound.TIME_LIMIT_MILLIS) {
            finishRound()
        }
    }

    private fun onRoundSolved() {
        val round = currentRound
        // The solve time is recorded before finishRound finishes and saves the round.
        round.solve(elapsedMillis(round))
        finishRound()
    }

    private fun finishRound() {
        currentRound.finish()
        duelStorage.saveDuel(duel)
        // After the last round, the tick is removed before the result shows; otherwise the next
        // round is shown at once.
        if (duel.isCompleted) {
            handler.removeCallbacks(tick)
            showResult()
        } else {
            showRound()
        }
    }

    private fun showResult() {
        // Input is blocked so that no letters can be entered behind the result dialog.
        keyboardView.setInputBlocked(true)
        solutionView.setInputBlocked(true)
        // The friend-match flag comes from the start intent and is false when the extra is
        // missing.
        DuelSuccessDialog.newInstance(duel, intent.getBooleanExtra(EXTRA_IS_FRIEND_MATCH_EVALUATION, false))
            .show(supportFragmentManager, DuelSuccessDialog::class.java.simpleName)
    }

    override fun onConfirmError() {
        // Confirming an error dialog sends the player to the duel lobby and closes the quiz.
        DuelLobby.start(this)
        finish()
    }

    companion object {
        private const val EXTRA_DUEL = "duel"
        private const val EXTRA_IS_FRIEND_MATCH_EVALUATION = "isFriendMatchEvaluation"
        /**
         * 100 ms gives ten ticks per second.
         */
        private const val TICK_MILLIS = 100L

        fun startWithDuel(activity: Activity, duel: Duel) = activity.startActivity(intent(activity, duel, false))

        /** Opens a friend's finished duel to show its evaluation. */
        fun startForDuelEvaluation(activity: Activity, duel: Duel) = activity.startActivity(intent(activity, duel, true))

        private fun intent(activity: Activity, duel: Duel, isFriendMatchEvaluation: Boolean) =
            Intent(activity, QuizDuel::class.java)
                .putExtra(EXTRA_DUEL, duel)
                .putExtra(EXTRA_IS_FRIEND_MATCH_EVALUATION, isFriendMatchEvaluation)
    }
}
