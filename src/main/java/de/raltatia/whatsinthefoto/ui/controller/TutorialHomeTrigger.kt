/*
 * Picks which one-shot home-screen tutorial to run from boolean extras on the activity's intent,
 * then runs it by adding hand sprites and hint boxes to the content frame and animating buttons
 * into their available state. triggerTutorialOnHome is the entry point: it starts the daily-puzzle
 * tutorial, its final step, or the duel tutorial, then clears that extra. The daily-puzzle steps
 * share one lazily built DailyPuzzleTutorialHomeController, which supplies the click listeners and
 * the hand sprite shown once the badge animation ends. Ads are hidden while a daily-puzzle overlay
 * is up and shown again when it ends.
 */
package de.raltatia.whatsinthefoto.ui.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.daily.event.EventStartFragment
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp
import de.raltatia.whatsinthefoto.ui.widget.HandSprite
import de.raltatia.whatsinthefoto.ui.widget.IconButton
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView
import de.raltatia.whatsinthefoto.util.UiHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class TutorialHomeTrigger(
    private val contentView: FrameLayout,
    private val mainActivity: Main,
    private val locale: Locale
) {
    /**
     * Built on first use and then reused, so endDailyPuzzleTutorial hides the same controller
     * instance that startDailyPuzzleTutorial wired up on this trigger.
     */
    private val dailyPuzzleTutorialController by lazy {
        DailyPuzzleTutorialHomeController(mainActivity, contentView)
    }

    /**
     * Read through the activity on each access rather than cached, so it always refers to the
     * current fragment and button.
     */
    private val eventStartFragment: EventStartFragment
        get() = mainActivity.eventStartFragment

    private val btnDuel: IconButton
        get() = mainActivity.findViewById(R.id.btnDuel)

    fun triggerTutorialOnHome(): Boolean {
        mainActivity.intent.let { intent ->
            val afterEventOverviewTutorial =
                intent.getBooleanExtra("afterEventOverviewTutorial", false)
            val withDailyPuzzleTutorial =
                intent.getBooleanExtra("withDailyPuzzleTutorial", false)
            val withDuelTutorial =
                intent.getBooleanExtra("withDuelTutorial", false)

            // At most one branch runs per call, in priority order daily puzzle, after event
            // overview, duel; if both the daily and duel flags are set, only the daily tutorial
            // starts and the duel flag stays set. Returns true only when a tutorial was started.
            return if (withDailyPuzzleTutorial) {
                startDailyPuzzleTutorial()
                // Resetting the extra keeps a later call on the same intent from starting this
                // tutorial again.
                intent.putExtra("withDailyPuzzleTutorial", false)
                true
            } else if (afterEventOverviewTutorial) {
                // The blocking listeners and controller UI from the first daily step are torn down
                // before the closing hint and play-button sprite appear.
                endDailyPuzzleTutorial()
                startFinalDailyPuzzleTutorialStep()
                intent.putExtra("afterEventOverviewTutorial", false)
                true
            } else if (withDuelTutorial) {
                startDuelPuzzleTutorial()
                intent.putExtra("withDuelTutorial", false)
                true
            } else {
                false
            }
        }
    }

    /**
     * The sprite starts hidden but already attached to the content frame, so callers only need to
     * position and show it.
     */
    private fun createHandSprite(): HandSprite {
        return HandSprite(contentView.context).also {
            it.hide()
            contentView.addView(it)
        }
    }

    private fun tutorialHintBoxFadeOutAnim(hintBox: TutorialHintView): ObjectAnimator {
        return ObjectAnimator.ofFloat(hintBox, "alpha", 1f, 0f).apply {
            // Run in parallel with the scale-in, which ends at 750 ms, the box stays fully shown
            // for about ten seconds and finishes fading at 11250 ms. It is then removed and ads
            // return.
            startDelay = 10750
            duration = 500
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    hintBox.visibility = View.GONE
                    contentView.removeView(hintBox)
                    mainActivity.setAdVisibility(View.VISIBLE)
                }
            })
        }
    }

    private fun tutorialHintBoxScaleInAnim(hintBox: TutorialHintView): ObjectAnimator {
        return ObjectAnimator.ofFloat(hintBox, "scaleY", 0f, 1f).apply {
            startDelay = 250
            duration = 500
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Ads are hidden and the box revealed only when scaling actually begins, after
                    // the 250 ms delay.
                    mainActivity.setAdVisibility(View.INVISIBLE)
                    hintBox.visibility = View.VISIBLE
                    mainActivity.sound.challengeToast()
                }
            })
        }
    }

    private fun finishDailyPuzzleTutorialHintBox(): TutorialHintView {
        return TutorialHintView(contentView.context).apply {
            // Full width and pinned to the bottom, invisible until the scale-in listener shows it.
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.BOTTOM
            }
            setArrowVisibility(View.GONE)
            visibility = View.INVISIBLE
            setHint(R.string.tutorialNextDailyPuzzleTomorrow)
            contentView.addView(this)
        }
    }

    private fun startFinalDailyPuzzleTutorialStep() {
        mainActivity.skipStartPlacement()

        val clickPlaySprite = createHandSprite()
        // On the first play tap the sprite is removed and the listener reset, so this runs once.
        mainActivity.addPlayCoreGameListener {
            clickPlaySprite.hide()
            contentView.removeView(clickPlaySprite)
            mainActivity.resetPlayCoreGameListener()
        }

        val tutorialBox = finishDailyPuzzleTutorialHintBox()

        AnimatorOp.parallel(tutorialHintBoxScaleInAnim(tutorialBox), tutorialHintBoxFadeOutAnim(tutorialBox)).start()

        // After two seconds the sprite is pointed at the play button, unless a play tap has
        // already detached it.
        mainActivity.launch {
            delay(2000L)
            synchronized(clickPlaySprite) {
                // the sprite may already have been removed by the play listener
                if (clickPlaySprite.parent != null) {
                    // The target is three quarters across and 70% down the button; bounds left
                    // 100, top 200, width 400, height 100 give the point (400, 270).
                    mainActivity.playCoreButtonBounds.let { bounds ->
                        Point(bounds.left, bounds.top).also { point ->
                            point.x += (bounds.width() * .75f).toInt()
                            point.y += (bounds.height() * .70f).toInt()
                        }
                    }.also { buttonPosition ->
                        clickPlaySprite.show(buttonPosition)
                    }
                }
            }
        }
    }

    private fun fadeInDailyPuzzleAvailability(controller: DailyPuzzleTutorialHomeController) {

        val eventBadge = eventStartFragment.eventBadge.apply {
            visibility = View.INVISIBLE

            val displayMetrics = mainActivity.resources.displayMetrics
            // Pivot is one third of 360 dp across and 229 dp down, so the badge grows out from
            // that fixed point.
            pivotX = UiHelper.dpToPx(displayMetrics, 360f) / 3f
            pivotY = UiHelper.dpToPx(displayMetrics, 229f).toFloat()
        }

        eventStartFragment.eventButton.fadeFromUnavailableToAvailable(locale)

        val anim1 = ObjectAnimator.ofFloat(eventBadge, "scaleX", 0f, 1f)
        val anim2 = ObjectAnimator.ofFloat(eventBadge, "scaleY", 0f, 1f)

        // Overshoot gives the badge a slight bounce past full size; it becomes visible only when
        // the delayed start fires, and the controller's hand sprite appears once scaling ends.
        AnimatorOp.parallel(anim1, anim2).apply {
            interpolator = OvershootInterpolator()
            startDelay = 500
            duration = 1_000
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    eventBadge.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    controller.showHandSprite()
                }
            })
        }.start()
    }

    private fun startDuelPuzzleTutorial() {

        val clickDuelSprite = createHandSprite()

        // Waiting for a layout pass lets playDuelButtonBounds hold real values; the listener
        // removes itself so the sprite is positioned only once.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val buttonPosition = mainActivity.playDuelButtonBounds.let { bounds ->
                    Point(bounds.left, bounds.top).also { point ->
                        point.x += (bounds.width() * .75f).toInt()
                        point.y += (bounds.height() * .70f).toInt()
                    }
                }

                clickDuelSprite.moveTo(buttonPosition)
                // Tapping any play button hides the duel sprite.
                mainActivity.setOnClickPlayAnythingListener {
                    clickDuelSprite.hide()
                }

                contentView.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })

        // The sprite is shown only after the duel button's unavailable-to-available animation
        // ends.
        fadeInDuelPuzzleAvailability(clickDuelSprite)
    }

    private fun fadeInDuelPuzzleAvailability(clickDuelSprite: HandSprite) {
        btnDuel.createAnimationFromUnavailableToAvailable().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    clickDuelSprite.show()
                }
            })
        }.start()
    }

    private fun startDailyPuzzleTutorial() {

        // Other buttons are blocked and event clicks routed to the controller before the badge
        // animation starts, so a tap during it already reaches the tutorial.
        mainActivity.blockAnythingButDailyPuzzle(dailyPuzzleTutorialController.blockingClickListener)
        eventStartFragment.setOnClickListener(dailyPuzzleTutorialController.onClickDailyListener)
        mainActivity.setAdVisibility(View.INVISIBLE)
        mainActivity.skipBriefings()
        fadeInDailyPuzzleAvailability(dailyPuzzleTutorialController)
    }

    private fun endDailyPuzzleTutorial() {
        // Restores the normal listeners, makes the activity the event click handler again and
        // shows ads, undoing startDailyPuzzleTutorial.
        mainActivity.initListeners()
        eventStartFragment.setOnClickListener(mainActivity)
        mainActivity.setAdVisibility(View.VISIBLE)

        dailyPuzzleTutorialController.hide()
    }
}
