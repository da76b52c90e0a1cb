package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.widget.ProgressBar
import de.raltatia.whatsinthefoto.util.setLayout

/** Progress of a sticker box: a bar filled up to the share (0..1) of the sticker's goal, with the event currency beside it. */
class ProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val progressBar: ProgressBar

    init {
        setLayout(R.layout.monthlyevents_view_progress_bar)
        progressBar = findViewById(R.id.progressBar)
    }

    fun setProgress(progress: Float) {
        progressBar.level = progress
    }

    fun animateProgressTo(progress: Float) {
        ObjectAnimator.ofFloat(progressBar, "level", progressBar.level, progress).apply {
            duration = 500L
            interpolator = DecelerateInterpolator()
        }.start()
    }
}
