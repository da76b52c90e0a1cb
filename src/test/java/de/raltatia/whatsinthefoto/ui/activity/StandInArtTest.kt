package de.raltatia.whatsinthefoto.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Looper
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The stand-in art as the home screen from the launcher draws it. Native graphics: real pixels and fonts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class StandInArtTest {

    @Test
    fun theHomeScreensBackgroundAndLevelBadgeShowAndTheBadgesNumberIsInTheGamesFont() {
        val app = RuntimeEnvironment.getApplication()
        startProcess(app)
        val home = homeFrom(app).get()

        val screen = home.window.decorView // ActivityBackgroundDrawable: the stripes, and the blue dot it decodes in the middle
        // The background is drawn at window size; its middle pixel must differ from both values,
        // so something other than those two colours is drawn there.
        val middle = drawn(screen.background, screen.width, screen.height).getPixel(screen.width / 2, screen.height / 2)
        assertTrue(middle != 0xFF212635.toInt() && middle != 0xFF1D212F.toInt())

        val badge = home.findViewById<BadgeView>(R.id.badgeView) // the level's badge under its number, which is in museo_900
        // Up to 200 rounds of 20 ms, about 4 s; once the background is set, the loop only counts
        // down.
        for (i in 0 until 200) if (badge.background == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } // the badge's model loads off the main thread
        // A pixel a fifth of the way across, at mid height, must be fully opaque, so the badge art
        // actually covers it.
        assertEquals(0xFF, Color.alpha(drawn(badge.background, badge.width, badge.height).getPixel(badge.width / 5, badge.height / 2)))
        // an empty font falls back to the default typeface's glyphs, which measure the number as the default does
        assertNotEquals(widthOf("11", Typeface.DEFAULT), widthOf("11", badge.typeface))
    }

    /**
     * Both widths use the same 40 px size, so only the typeface can make them differ.
     */
    private fun widthOf(text: String, typeface: Typeface) = Paint().also { it.typeface = typeface; it.textSize = 40f }.measureText(text)

    /**
     * ARGB_8888 keeps alpha, so an undrawn pixel reads as 0.
     */
    private fun drawn(drawable: Drawable, width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { drawable.setBounds(0, 0, width, height); drawable.draw(Canvas(it)) }
}
