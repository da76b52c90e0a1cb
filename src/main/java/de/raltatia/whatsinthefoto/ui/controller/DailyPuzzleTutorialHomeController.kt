/*
 * Shows a home-screen tutorial step that adds a bottom hint box and a hand sprite to the given
 * content view and points the hand at the daily puzzle button. A global layout listener starts the
 * hint box's grow-in animation on the first layout pass and moves the hand back onto the button on
 * every pass. Two listeners are exposed for the caller to attach: one rejects a click with an
 * animation and an error sound, the other opens the daily tutorial puzzle. hide() detaches the
 * listener and removes both views.
 */
package de.raltatia.whatsinthefoto.ui.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.daily.event.EventAvailabilityModel
import de.raltatia.whatsinthefoto.daily.event.EventButton
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.widget.HandSprite
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView
import de.raltatia.whatsinthefoto.util.UiHelper
import kotlinx.coroutines.launch

class DailyPuzzleTutorialHomeController(activity: Main, private val contentView: FrameLayout) {

    /**
     * Plays the block-input animation on whichever view was clicked, together with the wrong-word
     * sound.
     */
    val blockingClickListener: View.OnClickListener
    /**
     * Global layout callbacks fire repeatedly, so this flag lets the hint animation start only
     * once.
     */
    private var animationStarted = false
    private lateinit var hintBoxAnimator: ObjectAnimator
    private lateinit var hintBox: TutorialHintView
    private val handSprite: HandSprite = HandSprite(activity)

    val onClickDailyListener: EventButton.OnClickListener
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    init {
        val displayMetrics = activity.resources.displayMetrics
        val sound = activity.sound
        blockingClickListener = BlockingClickListener(displayMetrics, sound)
        onClickDailyListener = OnClickDailyListener(activity)
        // Created before initHintBox and registered only after it, so the lateinit hintBox and
        // hintBoxAnimator are set before the first callback reads them.
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if (!animationStarted) {
                    animationStarted = true
                    // Puts the pivot at the bottom edge so scaleY grows the box upward; this needs
                    // the measured height, which is known only after layout.
                    hintBox.pivotY = hintBox.measuredHeight.toFloat()
                    hintBoxAnimator.start()
                }

                val dailyPuzzleButton = contentView.findViewById<View>(R.id.dpeButton)
                val dpeButtonPos = UiHelper.getLocationInWindow(dailyPuzzleButton)
                // Example: a button at window position (100, 200) measuring 200x100 puts the hand
                // at (250, 270), toward its lower right.
                dpeButtonPos.x += Math.round(dailyPuzzleButton.measuredWidth * 0.75f)
                dpeButtonPos.y += Math.round(dailyPuzzleButton.measuredHeight * 0.7f)
                // Runs on every layout pass so the hand follows the button if it moves or resizes.
                handSprite.moveTo(dpeButtonPos)
            }
        }

        // Must come before the listener is registered at the end of init, because the listener
        // reads hintBox and hintBoxAnimator.
        initHintBox(activity, contentView)

        // init hand sprite
        handSprite.visibility = View.INVISIBLE
        contentView.addView(handSprite)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Skips the call when the sprite is already visible, so repeated calls do not show it again.
     */
    fun showHandSprite() {
        if (handSprite.visibility != View.VISIBLE) {
            handSprite.show()
        }
    }

    fun hide() {
        // The listener is removed first, so later layout passes no longer move the sprite.
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        hintBox.visibility = View.GONE
        handSprite.hide()
        contentView.removeView(hintBox)
        contentView.removeView(handSprite)
    }

    private fun initHintBox(activity: Main, contentView: FrameLayout) {
        val sound = activity.sound
        hintBox = TutorialHintView(activity)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.BOTTOM
        hintBox.layoutParams = layoutParams
        hintBox.setArrowVisibility(View.GONE)
        hintBox.visibility = View.INVISIBLE
        hintBox.setHint(R.string.tutorialPlayDailyPuzzleNow)
        contentView.addView(hintBox)

        // Scales the box from 0 to 1 over 500 ms after a 250 ms delay, growing from the bottom
        // pivot set in the layout callback.
        hintBoxAnimator = ObjectAnimator.ofFloat(hintBox, "scaleY", 0f, 1f)
        hintBoxAnimator.startDelay = 250
        hintBoxAnimator.duration = 500
        hintBoxAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // The box stays INVISIBLE until the animator reports its start, then the toast
                // sound plays.
                hintBox.visibility = View.VISIBLE
                sound.challengeToast()
            }
        })
    }

    private class BlockingClickListener(displayMetrics: DisplayMetrics, private val sound: SoundAdapter) : View.OnClickListener {
        /**
         * A single animator is reused for every click; only its target changes.
         */
        private val blockInputAnimator: ObjectAnimator = Animations.blockInput(displayMetrics)

        override fun onClick(v: View) {
            blockInputAnimator.target = v
            blockInputAnimator.start()
            sound.wrongWord()
        }
    }

    private class OnClickDailyListener(private val activity: Main) : EventButton.OnClickListener {
        /**
         * The availability argument is ignored. The click sound plays, then a coroutine on the
         * activity loads the tutorial puzzle, and no quiz is started when the database returns
         * null.
         */
        override fun onDailyPuzzleClicked(availability: EventAvailabilityModel.Availability) {
            activity.sound.click()
            activity.launch {
                activity.database.tutorialDailyPuzzle()?.let { puzzle ->
                    activity.startActivity(QuizSingle.obtainDailyTutorialIntent(activity, puzzle))
                }
            }
        }
    }
}
