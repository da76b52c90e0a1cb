package de.raltatia.whatsinthefoto.redeemcode

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.tap

/** Redeem codes from Settings' item: the shipped code list (assets/redeemable_codes.csv) pays once. */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aShippedCodeEnteredInSettingsPaysOnceThenIsRefused() {
        val settings = Robolectric.buildActivity(Settings::class.java, homeFrom(app).get().tap(R.id.btnSettings)).setup().get()
        val coins = settings.db.coins()

        val paid = enter(settings, " pegasus ")
        assertEquals(coins + 500, settings.db.coins())
        assertEquals(View.GONE, paid.findViewById<View>(R.id.btnConfirm).visibility) // the dialog shows the won coins
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the coins fly, the dialog closes

        val refused = enter(settings, "PEGASUS").findViewById<TextView>(R.id.tvInvalidHint)
        assertEquals(app.getString(R.string.redeemCodeAlreadyRedeemed), refused.text.toString())
        assertEquals(coins + 500, settings.db.coins())
    }

    @Test
    fun unknownAndExpiredCodesAreRefusedAndAnyCodeAfterARedeemedOne() {
        val db = Robolectric.buildActivity(Settings::class.java).setup().get().db
        val useCase = RedeemCodeUseCase(db, app)
        val coins = db.coins()

        assertSame(RedeemCodeUseCase.Result.CodeInvalid, useCase.execute("NOPE"))
        assertSame(RedeemCodeUseCase.Result.CodeInvalid, useCase.execute("combil")) // ran out on 2020-08-15
        assertEquals(coins, db.coins())
        assertEquals(500, (useCase.execute("Pegasus") as RedeemCodeUseCase.Result.Ok).coins)
        assertSame(RedeemCodeUseCase.Result.CodeAlreadyRedeemed, useCase.execute("NOPE"))
        assertEquals(coins + 500, db.coins())
    }

    /** Taps Settings' redeem item, enters [code] in the dialog it opens and confirms; gives the dialog's view. */
    private fun enter(settings: Settings, code: String): View {
        val list = settings.findViewById<ListView>(R.id.lvSettings)
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as TextView }
            .first { it.text == app.getString(R.string.redeemCodeTitle) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = settings.supportFragmentManager.fragments.filterIsInstance<RedeemCodeFragment>().last()
        val view = dialog.dialog!!.window!!.decorView
        view.findViewById<EditText>(R.id.textCode).setText(code)
        view.findViewById<View>(R.id.btnConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }
}
