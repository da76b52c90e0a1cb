/*
 * Bundles an inflated icon image and a FittingTextView into one button, styled either plain white
 * without the icon by lock() or green with the icon by unlock(). Every method looks the inner
 * views up by id on each call rather than caching them. createAnimationFromUnavailableToAvailable
 * builds a shrink, then unlock(), then grow sequence, and plays sounds through the hosting
 * activity when there is one. Click listeners and all text settings go to the inner text view, not
 * to the frame.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp

class IconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        // With clipping off, children may draw outside this frame and its padding, which a scaled
        // or shadowed child can need.
        setClipChildren(false)
        setClipToPadding(false)

        View.inflate(context, R.layout.view_icon_button, this)

        // XML attributes are read only when the button is inflated from a layout; a button built
        // in code keeps the layout's own values until the setters below are called. Gravity falls
        // back to CENTER when the attribute is absent.
        if (attrs != null) {
            val a = getContext().obtainStyledAttributes(attrs, R.styleable.IconButton)
            findViewById<ImageView>(R.id.imageView).setImageDrawable(a.getDrawable(R.styleable.IconButton_android_src))

            findViewById<FittingTextView>(R.id.button).setText(a.getString(R.styleable.IconButton_android_text))
            findViewById<FittingTextView>(R.id.button).setGravity(a.getInt(R.styleable.IconButton_android_gravity, Gravity.CENTER))

            // getDimensionPixelSize returns the given default -1 when textSize is not set, so only
            // an explicit size overrides the layout. The value is already in pixels, hence
            // COMPLEX_UNIT_PX.
            val textSize = a.getDimensionPixelSize(R.styleable.IconButton_android_textSize, -1)
            if (textSize != -1) { findViewById<FittingTextView>(R.id.button).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat()) }

            // The TypedArray must be recycled once all reads are done, and must not be read
            // afterwards.
            a.recycle()
        }
    }

    fun getTextSize() = findViewById<FittingTextView>(R.id.button).textSize
    fun getTypeface(): Typeface = findViewById<FittingTextView>(R.id.button).typeface

    /**
     * Hides the icon and gives equal side padding, because no icon takes space on the left. Also
     * switches to a white background and a white shadow of style 1. unlock() resets each of these
     * settings, so the two can be called in either order and repeatedly.
     */
    fun lock() {
        findViewById<ImageView>(R.id.imageView).visibility = View.GONE
        ViewCompat.setBackground(findViewById<FittingTextView>(R.id.button), ResourcesCompat.getDrawable(resources, R.drawable.sel_btn_white, null))

        val padding = resources.getDimensionPixelSize(R.dimen.icon_button_padding)
        // Only the sides change; the current top and bottom padding are kept.
        findViewById<FittingTextView>(R.id.button).setPadding(padding, findViewById<FittingTextView>(R.id.button).paddingTop, padding, findViewById<FittingTextView>(R.id.button).paddingBottom)
        findViewById<FittingTextView>(R.id.button).setTextColor(ResourcesCompat.getColor(resources, R.color.whiteButtonTextColor, null))
        findViewById<FittingTextView>(R.id.button).setShadowWidth(resources.getDimensionPixelSize(R.dimen.shadowSmall).toFloat())
        findViewById<FittingTextView>(R.id.button).setShadowColor(Color.WHITE)
        findViewById<FittingTextView>(R.id.button).setShadowStyle(1)
    }

    fun unlock() {
        findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
        ViewCompat.setBackground(findViewById<FittingTextView>(R.id.button), ResourcesCompat.getDrawable(resources, R.drawable.sel_btn_green, null))

        // The left side uses the icon padding to leave room for the icon that becomes visible
        // again, and the right side uses the same padding as lock().
        val paddingLeft = resources.getDimensionPixelSize(R.dimen.icon_button_padding_with_icon)
        val paddingRight = resources.getDimensionPixelSize(R.dimen.icon_button_padding)
        findViewById<FittingTextView>(R.id.button).setPadding(paddingLeft,
                findViewById<FittingTextView>(R.id.button).paddingTop,
                paddingRight, findViewById<FittingTextView>(R.id.button).paddingBottom)
        findViewById<FittingTextView>(R.id.button).setTextColor(ResourcesCompat.getColor(resources, R.color.greenButtonTextColor, null))
        findViewById<FittingTextView>(R.id.button).setShadowColor(ResourcesCompat.getColor(resources, R.color.greenButtonOutlineColor, null))
        findViewById<FittingTextView>(R.id.button).setShadowStyle(0)
        findViewById<FittingTextView>(R.id.button).setShadowWidth(resources.getDimensionPixelSize(R.dimen.outlineSmall).toFloat())
    }

    /**
     * Returns an unstarted animator; the caller must start it. The button scales to 0 over 500 ms,
     * calls unlock() while invisible, and then scales back to 1 over 500 ms. The whole sequence is
     * wrapped by Animations.delay with 500.
     */
    fun createAnimationFromUnavailableToAvailable(): Animator {
        // Sound is used only when the view's context is the game activity. In any other context,
        // such as a layout preview, both sound calls below are skipped through the null-safe
        // calls.
        val sound = if (context is WhatsInTheFotoActivity) (context as WhatsInTheFotoActivity).sound else null

        return Animations.delay(
                AnimatorOp.sequence(
                        AnimatorOp.parallel(
                                ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f),
                                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f)
                        ).setDuration(500).apply {
                            // Fires when the shrink reaches scale 0, so the restyle from lock() to
                            // unlock() happens while the button cannot be seen.
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) { unlock() }
                            })
                        },

                        AnimatorOp.parallel(
                                ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f),
                                ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f)
                        ).setDuration(500)

                ), 500)
                .apply {
                    // This listener is on the whole delayed sequence. challengeToast plays when it
                    // starts, and unlockDailyPuzzle plays only after the grow step has ended.
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            sound?.challengeToast()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            sound?.unlockDailyPuzzle()

                        }
                    })
                }

    }


    /**
     * Clicks are registered on the inner text view instead of this frame, so passing null clears
     * that view's listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        findViewById<FittingTextView>(R.id.button).setOnClickListener(l)
    }

    fun setIcon(iconId: Int) { findViewById<ImageView>(R.id.imageView).setImageResource(iconId) }
    fun setText(@StringRes stringId: Int) = findViewById<FittingTextView>(R.id.button).setText(stringId)
    /**
     * Takes raw pixels, the same unit that getTextSize() returns.
     */
    fun setTextSizePx(textSizePx: Float) = findViewById<FittingTextView>(R.id.button).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
    fun setGravity(gravity: Int) { findViewById<FittingTextView>(R.id.button).setGravity(gravity) }
    fun setMaxLines(maxLines: Int) { findViewById<FittingTextView>(R.id.button).setMaxLines(maxLines) }
    fun setFittingMode(fittingMode: FittingTextView.FittingMode) = findViewById<FittingTextView>(R.id.button).setFittingMode(fittingMode)
}
