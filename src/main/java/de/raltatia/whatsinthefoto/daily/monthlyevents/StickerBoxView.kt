/*
 * A compound view that inflates the sticker box layout, which holds three alternative boxes
 * (progress, achieved, future), and shows exactly one of them through setType. Construction reads
 * styled attributes for the sticker drawable, the reward image and the initial box type. Callers
 * then load event assets through EventAssetLoader into the child views and push in progress and
 * coin values. The achieved box holds two sticker views, a Lottie view and a sparkle SpriteView:
 * bonusSticker and loadSparkleSticker each make one visible and hide the other.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.model.loader.SparkleFrames
import de.raltatia.whatsinthefoto.remote.EventAssetLoader
import de.raltatia.whatsinthefoto.remote.EventAssetLoader.AnimationAssetType
import de.raltatia.whatsinthefoto.remote.EventAssetLoader.AssetType
import de.raltatia.whatsinthefoto.ui.widget.SpriteView
import de.raltatia.whatsinthefoto.util.Colors
import de.raltatia.whatsinthefoto.util.setLayout
import kotlinx.coroutines.CoroutineScope
import org.threeten.bp.LocalDate
import kotlin.math.min

class StickerBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Entry order matters: init picks the type as Type.values()[index] from the stickerBoxType
     * attribute, so the attribute values must match these ordinals, and an index outside 0..2
     * throws.
     */
    enum class Type {
        PROGRESS,
        ACHIEVED,
        FUTURE
    }

    /**
     * Load the assets that should be available in all the different views of the StickerBoxView.
     */
    fun loadSticker(eventId: String, eventAssetLoader: EventAssetLoader, stickerType: AssetType) {
        // The same asset goes into all three sticker views, so whichever box setType shows already
        // has the image.
        eventAssetLoader.loadInto(eventId, stickerType, findViewById(R.id.progressSticker))
        eventAssetLoader.loadInto(eventId, stickerType, findViewById(R.id.achievedSticker))
        eventAssetLoader.loadInto(eventId, stickerType, findViewById(R.id.futureSticker))
    }

    /**
     * Loads the animation that is shown when a new monthly bonus is achieved into the achieved sticker
     * and returns that view.
     */
    suspend fun bonusSticker(eventId: String, eventAssetLoader: EventAssetLoader, stickerType: AnimationAssetType): LottieAnimationView {
        // This call suspends until the animation is loaded, so the visibility switch below only
        // happens once the achieved view has its content.
        eventAssetLoader.loadAnimationInto(context, eventId, stickerType, findViewById(R.id.achievedSticker))
        // The sparkle frames are cleared and the sprite hidden only when it is showing, which
        // undoes loadSparkleSticker.
        if (findViewById<SpriteView>(R.id.achievedSparkleSticker).isVisible) {
            findViewById<SpriteView>(R.id.achievedSparkleSticker).clearFrames()
            findViewById<SpriteView>(R.id.achievedSparkleSticker).isVisible = false
        }
        findViewById<LottieAnimationView>(R.id.achievedSticker).isVisible = true
        return findViewById(R.id.achievedSticker)
    }

    fun loadSparkleSticker(eventId: String, eventAssetLoader: EventAssetLoader, loadingScope: CoroutineScope) {
        // Builds sparkle frames from the frame assets with indices 1, 2 and 3 and animates them in
        // the given scope.
        SparkleFrames(eventAssetLoader.assetUri(eventId, AssetType.forSparkleStickerFrame(1, eventId)), eventAssetLoader.assetUri(eventId, AssetType.forSparkleStickerFrame(2, eventId)), eventAssetLoader.assetUri(eventId, AssetType.forSparkleStickerFrame(3, eventId)))
                .animate(findViewById(R.id.achievedSparkleSticker), loadingScope)
        // Hides the Lottie sticker so only the sparkle sprite shows in the achieved box, the
        // reverse of bonusSticker.
        findViewById<LottieAnimationView>(R.id.achievedSticker).isVisible = false
        findViewById<SpriteView>(R.id.achievedSparkleSticker).isVisible = true
    }

    fun loadProgressCurrency(eventId: String, eventAssetLoader: EventAssetLoader) {
        // The currency image sits inside the progress bar view, so the lookup goes through that
        // view.
        eventAssetLoader.loadInto(
                eventId,
                AssetType.CURRENCY,
                findViewById<ProgressBarView>(R.id.stickerProgress).findViewById(R.id.currencyImage)
        )
    }

    /**
     * The bar ratio is clamped to 1, so 12 of 10 fills the bar. The fraction views still show
     * 12/10. With 0 of 0 the float division gives NaN, and min passes NaN on to the bar.
     */
    fun setProgress(solvedEventDailies: Int, countEventDailies: Int) {
        setFraction(solvedEventDailies, countEventDailies)
        findViewById<ProgressBarView>(R.id.stickerProgress)
                .setProgress(min(1f, (solvedEventDailies.toFloat() / countEventDailies)))
    }

    /**
     * Same values and clamping as setProgress, but the bar animates to the new ratio.
     */
    fun animateProgress(solvedEventDailies: Int, countEventDailies: Int) {
        setFraction(solvedEventDailies, countEventDailies)
        findViewById<ProgressBarView>(R.id.stickerProgress)
                .animateProgressTo(min(1f, (solvedEventDailies.toFloat() / countEventDailies)))
    }

    /**
     * Only the progress and future boxes show a coin reward. The achieved box is not touched.
     */
    fun setCoinReward(coins: Int) {
        findViewById<CoinsRewardView>(R.id.progressCoinReward).setRewardAmount(coins)
        findViewById<CoinsRewardView>(R.id.futureCoinReward).setRewardAmount(coins)
    }

    fun displayRemainingTime(coroutineScope: CoroutineScope, eventEndDate: LocalDate) {
        findViewById<RemainingDaysView>(R.id.remainingDays).displayRemainingTime(coroutineScope, eventEndDate)
    }

    fun setType(type: Type) {
        // Each branch makes exactly one box visible and hides the other two.
        when (type) {
            StickerBoxView.Type.PROGRESS -> {
                // The progress and future stickers get a solid tint, each with its own colour. The
                // achieved sticker's filter is set to transparent so it keeps its own colours.
                findViewById<ImageView>(R.id.progressSticker).setColorFilter(Colors.rgb(0x4d5e97))
                findViewById<ConstraintLayout>(R.id.progressBox).isVisible = true
                findViewById<ConstraintLayout>(R.id.achievedBox).isVisible = false
                findViewById<ConstraintLayout>(R.id.futureBox).isVisible = false
            }
            StickerBoxView.Type.ACHIEVED -> {
                findViewById<LottieAnimationView>(R.id.achievedSticker).setColorFilter(Color.TRANSPARENT)
                findViewById<ConstraintLayout>(R.id.progressBox).isVisible = false
                findViewById<ConstraintLayout>(R.id.achievedBox).isVisible = true
                findViewById<ConstraintLayout>(R.id.futureBox).isVisible = false
            }
            StickerBoxView.Type.FUTURE -> {
                findViewById<ImageView>(R.id.futureSticker).setColorFilter(Colors.rgb(0x151c32))
                findViewById<ConstraintLayout>(R.id.progressBox).isVisible = false
                findViewById<ConstraintLayout>(R.id.achievedBox).isVisible = false
                findViewById<ConstraintLayout>(R.id.futureBox).isVisible = true
            }
        }
    }

    /**
     * Called only from init, with the drawable from the sticker attribute.
     */
    private fun setSticker(sticker: Drawable) {
        findViewById<ImageView>(R.id.progressSticker).setImageDrawable(sticker)
        findViewById<LottieAnimationView>(R.id.achievedSticker).setImageDrawable(sticker)
        findViewById<ImageView>(R.id.futureSticker).setImageDrawable(sticker)
    }

    private fun setRewardImage(rewardImage: Drawable) {
        findViewById<CoinsRewardView>(R.id.progressCoinReward).setRewardImage(rewardImage)
        findViewById<CoinsRewardView>(R.id.futureCoinReward).setRewardImage(rewardImage)
    }

    /**
     * Both fraction views get the raw, unclamped counts.
     */
    private fun setFraction(solvedEventDailies: Int, countEventDailies: Int) {
        findViewById<ProgressFractionView>(R.id.progressFraction).setNumerator(solvedEventDailies)
        findViewById<ProgressFractionView>(R.id.progressFraction).setDenominator(countEventDailies)
        findViewById<ProgressFractionView>(R.id.futureFraction).setNumerator(solvedEventDailies)
        findViewById<ProgressFractionView>(R.id.futureFraction).setDenominator(countEventDailies)
    }

    init {
        // The layout must be inflated first, because every findViewById call below depends on its
        // children.
        setLayout(R.layout.monthlyevents_view_sticker_box)
        val values = context.obtainStyledAttributes(attrs, R.styleable.StickerBoxView)
        values.getDrawable(R.styleable.StickerBoxView_sticker)?.let {
            setSticker(it)
        }
        values.getDrawable(R.styleable.StickerBoxView_rewardImage)?.let {
            setRewardImage(it)
        }
        // When the attribute is missing, the default index 0 selects PROGRESS.
        setType(Type.values()[values.getInt(R.styleable.StickerBoxView_stickerBoxType, 0)])
        // The typed array is recycled only after its last read, since values cannot be read after
        // recycling.
        values.recycle()
    }
}
