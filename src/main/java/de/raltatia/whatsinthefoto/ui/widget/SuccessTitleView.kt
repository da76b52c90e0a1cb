/*
 * Shows an uppercased end-of-round title between two constantly spinning stars, with an optional
 * subtitle. A Title preset picks the color, text and star image. setTitle or setTitleWithScores
 * must run before introAnimation, which fades the view in, turns the title from black to the
 * preset color while the stars scale in, and then fades in a non-blank subtitle. outroAnimation
 * fades the view out and resets the text color and subtitle for the next intro.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.animation.fadeIn
import de.raltatia.whatsinthefoto.ui.animation.fadeOut
import de.raltatia.whatsinthefoto.ui.animation.nothing
import de.raltatia.whatsinthefoto.ui.animation.parallel
import de.raltatia.whatsinthefoto.ui.animation.scaleIn
import de.raltatia.whatsinthefoto.ui.animation.sequence

import kotlinx.android.synthetic.main.view_success_title.view.*

import java.util.Locale

class SuccessTitleView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet
) : LinearLayout(context, attrs) {

	/**
	 * A starDrawable of 0 marks a preset without stars, and setTitleWithText then clears both star
	 * images.
	 */
	enum class Title(@ColorRes val color: Int, @StringRes val title: Int, @DrawableRes val starDrawable: Int) {
		SOLVE(R.color.successTitle, R.string.successTitle, R.drawable.success_star),
		TIME_UP(R.color.duelTimeUp, R.string.duelRiddleEndTitleTimeUp, 0),
		COMPARE(R.color.duelDraw, R.string.duelRiddleEndTitleComparison, 0),
		DRAW(R.color.duelDraw, R.string.duelRiddleEndTitleDraw, 0),
		WIN(R.color.duelWin, R.string.duelRiddleEndTitleWin, R.drawable.duel_win_star),
		LOSE(R.color.duelLose, R.string.duelRiddleEndTitleLoseScore, 0)
	}

	private var title: Title? = null

	init {
		inflate(context, R.layout.view_success_title, this)
		orientation = VERTICAL
		// Starts invisible with a black title; the intro animation reveals it and applies the
		// preset color.
		visibility = INVISIBLE

		tvTitle.setTextColor(Color.BLACK)
		// The stars spin from construction on, independently of the intro and outro.
		createInfiniteRotationAnimator(ivStarLeft).start()
		createInfiniteRotationAnimator(ivStarRight).start()
	}

	fun setTitle(title: Title) {
		val titleText = context.getString(title.title)
		setTitleWithText(title, titleText)
	}

	fun setTitleWithScores(title: Title, userScore: Int, opponentScore: Int) {
		// The title string receives the two scores as format arguments, user first, then opponent.
		val titleText = context.getString(title.title, userScore, opponentScore)
		setTitleWithText(title, titleText)
	}

	private fun setTitleWithText(title: Title, titleText: String) {
		this.title = title
		tvTitle.text = titleText.toUpperCase(Locale.getDefault())

		if (title.starDrawable != 0) {
			ivStarLeft.setImageResource(title.starDrawable)
			ivStarRight.setImageResource(title.starDrawable)
		} else {
			ivStarLeft.setImageDrawable(null)
			ivStarRight.setImageDrawable(null)
		}
	}

	fun setSubtitle(@StringRes subtitle: Int) {
		tvSubtitle.setText(subtitle)
	}

	fun introAnimation(onCompletion: (() -> Unit)? = null): Animator {
		val show = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).apply {
			duration = 300

			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationStart(animation: Animator) {
					// Reveals the container at the start of the fade while hiding the stars, so
					// they don't show before their own scale-in.
					this@SuccessTitleView.visibility = View.VISIBLE
					ivStarLeft.visibility = View.INVISIBLE
					ivStarRight.visibility = View.INVISIBLE
				}
			})
		}

		// Throws if no title has been set yet.
		val targetColor = ResourcesCompat.getColor(resources, title!!.color, null)
		val colorizeTitle = ValueAnimator.ofObject(ArgbEvaluator(), Color.BLACK, targetColor).apply {
			duration = 1000
			// Waits 100 ms once the fade-in ends and overlaps with the stars, which wait 150 ms.
			startDelay = 100

			addUpdateListener {
				tvTitle.setTextColor(it.animatedValue as Int)
			}
		}

		val animateStars = parallel(
			ivStarLeft.scaleIn(),
			ivStarRight.scaleIn()
		).apply {
			duration = 400
			startDelay = 150
			interpolator = AccelerateDecelerateInterpolator()
		}

		val animateSubtitle = if (tvSubtitle.text.isNotBlank()) {
			tvSubtitle.fadeIn()
		} else {
			nothing()
		}

		return sequence(
			show,
			sequence(
				parallel(colorizeTitle, animateStars),
				animateSubtitle
			)
		).apply {
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					// Pins the final color in case the last update fell short of the target.
					tvTitle.setTextColor(targetColor)

					onCompletion?.invoke()
				}
			})
		}
	}

	fun outroAnimation(onCompletion: (() -> Unit)? = null): Animator {
		// The block clears the subtitle and restores black, so the next intro starts from black
		// and only fades in a subtitle that was set again through setSubtitle.
		return fadeOut {
			tvTitle.setTextColor(Color.BLACK)
			tvSubtitle.visibility = View.INVISIBLE
			tvSubtitle.text = ""

			onCompletion?.invoke()
		}
	}

	/**
	 * Makes one turn every 2 s at constant speed and repeats forever.
	 */
	private fun createInfiniteRotationAnimator(target: View): Animator =
		ObjectAnimator.ofFloat(target, "rotation", 0f, 360f).apply {
			interpolator = LinearInterpolator()
			duration = 2000L
			repeatCount = ValueAnimator.INFINITE
		}

}
