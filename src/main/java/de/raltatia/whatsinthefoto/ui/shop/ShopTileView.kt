/*
 * Renders one shop offer tile: a ConstraintLayout that sets up its own child layout, then fills in
 * the coin count, price, ribbon and product picture. These values come either from XML attributes
 * in init or from the public setters later. Each setter looks up its child views by id on every
 * call, so the setters share no fields and may be called in any order after construction. The
 * product picture changes the drawable and also moves the image, by reconnecting its constraints
 * to anchor views that belong to each picture variant.
 */
package de.raltatia.whatsinthefoto.ui.shop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.util.Colors
import de.raltatia.whatsinthefoto.util.setLayout

class ShopTileView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Ordinal order matters: the ribbonType XML attribute is read as an integer and used as an
     * index into values(), so 0 means NONE, and reordering the constants changes what existing
     * layouts show.
     */
    enum class RibbonType {
        NONE, MOST_WANTED, BEST_DEAL, ADJOE, HEADER
    }
    /**
     * Same ordinal rule as RibbonType: the productPicture attribute indexes values(), with 0
     * meaning COINS1.
     */
    enum class ProductPicture {
        COINS1, COINS2, COINS3, COINS4, COINS5, COINS6, ADJOE
    }

    init {
        // Runs before the attributes are read because every setter called below finds its child
        // views by id inside this layout.
        setLayout(R.layout.view_shop_tile)

        // Attributes missing from XML fall back to defaults: coin amount 0 (blank label), empty
        // price, NONE ribbon and COINS1 picture; when the tile is created from code, attrs is null
        // and all defaults apply.
        context.obtainStyledAttributes(attrs, R.styleable.ShopTileView).apply {
            setCoinAmount(getInteger(R.styleable.ShopTileView_coinAmount, 0))
            setPrice(getString(R.styleable.ShopTileView_price) ?: "")
            // An integer outside the enum's range makes the array lookup throw, so the attribute
            // must stay within 0..4 here and within 0..6 for the picture below.
            RibbonType.values()[getInt(R.styleable.ShopTileView_ribbonType, 0)].also { setRibbonType(it) }
            ProductPicture.values()[getInt(R.styleable.ShopTileView_productPicture, 0)].also { setProductPicture(it) }

            // The TypedArray is recycled only after all four reads, since values cannot be read
            // from it once it is recycled.
            recycle()
        }
    }

    fun setPrice(displayPrice: String) {
        findViewById<ShadowTextView>(R.id.price).apply {
            text = displayPrice
        }
    }

    fun setCoinAmount(coins: Int) {
        findViewById<ShadowTextView>(R.id.coinAmount).apply {
            // Only positive amounts get a label: 5 becomes "x5", while 0 or a negative number
            // clears the text.
            text = when {
                coins > 0 -> "x$coins"
                else -> ""
            }
        }
    }

    /**
     * Each visible ribbon type sets the ribbon drawable and the label's shadow colour and text,
     * then makes both views visible, so switching back from NONE restores them. NONE uses GONE, so
     * the hidden views take no space in the layout.
     */
    fun setRibbonType(ribbonType: RibbonType) {
        when(ribbonType) {
            RibbonType.MOST_WANTED -> {
                findViewById<AppCompatImageView>(R.id.ribbon).apply {
                    setImageResource(R.drawable.shop_ribbon_most_wanted)
                }

                findViewById<ShadowTextView>(R.id.ribbonLabel).apply {
                    setShadowColor(Colors.rgb(0x9d3347))
                    setText(R.string.shopFeatureMostWanted)
                }

                findViewById<AppCompatImageView>(R.id.ribbon).apply {
                    visibility = View.VISIBLE
                }

                findViewById<ShadowTextView>(R.id.ribbonLabel).apply {
                    this.visibility = View.VISIBLE
                }
            }
            RibbonType.BEST_DEAL -> {
                findViewById<AppCompatImageView>(R.id.ribbon).apply {
                    setImageResource(R.drawable.shop_ribbon_best_deal)
                }

                findViewById<ShadowTextView>(R.id.ribbonLabel).apply {
                    setShadowColor(Colors.rgb(0x5360c8))
                    setText(R.string.shopFeatureBestDeal)
                }

                findViewById<AppCompatImageView>(R.id.ribbon).apply {
                    visibility = View.VISIBLE
                }

                findViewById<ShadowTextView>(R.id.ribbonLabel).apply {
                    this.visibility = View.VISIBLE
                }
            }

            RibbonType.ADJOE -> {
                findViewById<AppCompatImageView>(R.id.ribbon).apply {
                    setImageResource(R.drawable.shop_ribbon_premium)
                }

                findViewById<ShadowTextView>(R.id.ribbonLabel).apply {
                    setShadowColor(Colors.rgb(0xdcb648))
                    setText(R.string.free)
                }

                findViewById<AppCompatImageView>(R.id.ribbon).apply {
                    visibility = View.VISIBLE
                }

                findViewById<ShadowTextView>(R.id.ribbonLabel).apply {
                    this.visibility = View.VISIBLE
                }
            }
            RibbonType.NONE -> {
                findViewById<AppCompatImageView>(R.id.ribbon).apply {
                    visibility = View.GONE
                }

                findViewById<ShadowTextView>(R.id.ribbonLabel).apply {
                    visibility = View.GONE
                }
            }
            // HEADER changes nothing, so the ribbon keeps whatever image, label and visibility an
            // earlier call left.
            RibbonType.HEADER -> {
            }
        }
    }

    /**
     * Each case swaps the coin drawable, then moves coinsImage by connecting its four edges to the
     * matching edges of that variant's anchor views.
     */
    fun setProductPicture(productPicture: ProductPicture) {
        when(productPicture) {
            ProductPicture.COINS1 -> {
                findViewById<AppCompatImageView>(R.id.coinsImage).apply {
                    setImageResource(R.drawable.ic_shop_coins_01)
                }

                // Cloning copies the current constraints of every child of viewPort, so applying
                // the set back changes only the four connections made below and keeps every other
                // constraint. coinsImage must be a direct child of viewPort for the change to take
                // effect.
                findViewById<ConstraintLayout>(R.id.viewPort).let { cl ->
                    ConstraintSet().also { cs ->
                        cs.clone(cl)
                        // Connecting top to top, bottom to bottom, left to left and right to right
                        // lays the image out within the box bounded by the four coins1 anchor
                        // views, replacing whatever anchors an earlier call connected.
                        cs.connect(R.id.coinsImage, TOP, R.id.coins1ImageTop, TOP)
                        cs.connect(R.id.coinsImage, BOTTOM, R.id.coins1ImageBottom, BOTTOM)
                        cs.connect(R.id.coinsImage, LEFT, R.id.coins1ImageLeft, LEFT)
                        cs.connect(R.id.coinsImage, RIGHT, R.id.coins1ImageRight, RIGHT)
                        cs.applyTo(cl)
                    }
                }
            }
            // Same steps as COINS1 with the coins2 drawable and anchors; the cases that follow
            // differ only in the number.
            ProductPicture.COINS2 -> {
                findViewById<AppCompatImageView>(R.id.coinsImage).apply {
                    setImageResource(R.drawable.ic_shop_coins_02)
                }

                findViewById<ConstraintLayout>(R.id.viewPort).let { cl ->
                    ConstraintSet().also { cs ->
                        cs.clone(cl)
                        cs.connect(R.id.coinsImage, TOP, R.id.coins2ImageTop, TOP)
                        cs.connect(R.id.coinsImage, BOTTOM, R.id.coins2ImageBottom, BOTTOM)
                        cs.connect(R.id.coinsImage, LEFT, R.id.coins2ImageLeft, LEFT)
                        cs.connect(R.id.coinsImage, RIGHT, R.id.coins2ImageRight, RIGHT)
                        cs.applyTo(cl)
                    }
                }
            }
            ProductPicture.COINS3 -> {
                findViewById<AppCompatImageView>(R.id.coinsImage).apply {
                    setImageResource(R.drawable.ic_shop_coins_03)
                }

                findViewById<ConstraintLayout>(R.id.viewPort).let { cl ->
                    ConstraintSet().also { cs ->
                        cs.clone(cl)
                        cs.connect(R.id.coinsImage, TOP, R.id.coins3ImageTop, TOP)
                        cs.connect(R.id.coinsImage, BOTTOM, R.id.coins3ImageBottom, BOTTOM)
                        cs.connect(R.id.coinsImage, LEFT, R.id.coins3ImageLeft, LEFT)
                        cs.connect(R.id.coinsImage, RIGHT, R.id.coins3ImageRight, RIGHT)
                        cs.applyTo(cl)
                    }
                }
            }
            ProductPicture.COINS4 -> {
                findViewById<AppCompatImageView>(R.id.coinsImage).apply {
                    setImageResource(R.drawable.ic_shop_coins_04)
                }

                findViewById<ConstraintLayout>(R.id.viewPort).let { cl ->
                    ConstraintSet().also { cs ->
                        cs.clone(cl)
                        cs.connect(R.id.coinsImage, TOP, R.id.coins4ImageTop, TOP)
                        cs.connect(R.id.coinsImage, BOTTOM, R.id.coins4ImageBottom, BOTTOM)
                        cs.connect(R.id.coinsImage, LEFT, R.id.coins4ImageLeft, LEFT)
                        cs.connect(R.id.coinsImage, RIGHT, R.id.coins4ImageRight, RIGHT)
                        cs.applyTo(cl)
                    }
                }
            }
            ProductPicture.COINS5 -> {
                findViewById<AppCompatImageView>(R.id.coinsImage).apply {
                    setImageResource(R.drawable.ic_shop_coins_05)
                }

                findViewById<ConstraintLayout>(R.id.viewPort).let { cl ->
                    ConstraintSet().also { cs ->
                        cs.clone(cl)
                        cs.connect(R.id.coinsImage, TOP, R.id.coins5ImageTop, TOP)
                        cs.connect(R.id.coinsImage, BOTTOM, R.id.coins5ImageBottom, BOTTOM)
                        cs.connect(R.id.coinsImage, LEFT, R.id.coins5ImageLeft, LEFT)
                        cs.connect(R.id.coinsImage, RIGHT, R.id.coins5ImageRight, RIGHT)
                        cs.applyTo(cl)
                    }
                }
            }
            ProductPicture.COINS6 -> {
                findViewById<AppCompatImageView>(R.id.coinsImage).apply {
                    setImageResource(R.drawable.ic_shop_coins_06)
                }

                findViewById<ConstraintLayout>(R.id.viewPort).let { cl ->
                    ConstraintSet().also { cs ->
                        cs.clone(cl)
                        cs.connect(R.id.coinsImage, TOP, R.id.coins6ImageTop, TOP)
                        cs.connect(R.id.coinsImage, BOTTOM, R.id.coins6ImageBottom, BOTTOM)
                        cs.connect(R.id.coinsImage, LEFT, R.id.coins6ImageLeft, LEFT)
                        cs.connect(R.id.coinsImage, RIGHT, R.id.coins6ImageRight, RIGHT)
                        cs.applyTo(cl)
                    }
                }
            }
            // ADJOE reuses the COINS6 drawable and the COINS6 anchor views, so both values look
            // the same.
            ProductPicture.ADJOE -> {
                findViewById<AppCompatImageView>(R.id.coinsImage).apply {
                    setImageResource(R.drawable.ic_shop_coins_06)
                }

                findViewById<ConstraintLayout>(R.id.viewPort).let { cl ->
                    ConstraintSet().also { cs ->
                        cs.clone(cl)
                        cs.connect(R.id.coinsImage, TOP, R.id.coins6ImageTop, TOP)
                        cs.connect(R.id.coinsImage, BOTTOM, R.id.coins6ImageBottom, BOTTOM)
                        cs.connect(R.id.coinsImage, LEFT, R.id.coins6ImageLeft, LEFT)
                        cs.connect(R.id.coinsImage, RIGHT, R.id.coins6ImageRight, RIGHT)
                        cs.applyTo(cl)
                    }
                }
            }
        }
    }
}
