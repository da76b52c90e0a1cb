/*
 * Opens the shop from the home screen, Premium from the shop, and the web shop, and checks prices,
 * coins, the premium flag and the web bridge's answers; each purchase ends unpaid. shopFromTienda
 * taps the home's shop button and builds ShopActivity from the intent that home asked for. ask
 * calls the WebViewBridge registered as "androidBridge", just as the page's script does, and polls
 * the looper until requestListener receives a Response. Purchase outcomes are read from log lines
 * tagged "PurchaseComponent" and from db.coins().
 */
package de.raltatia.whatsinthefoto.ui.shop

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.ads.impl.AdjoeInfoFragment
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper
import de.raltatia.whatsinthefoto.ui.activity.Premium
import de.raltatia.whatsinthefoto.ui.activity.StartTest
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.fragment.PremiumDialogFragment
import de.raltatia.whatsinthefoto.ui.fragment.SimpleAlertFragment
import de.raltatia.whatsinthefoto.webbridge.WebViewBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import de.raltatia.whatsinthefoto.ui.activity.homeFrom

/** The shop, premium and the web shop from the home screen, on the billing stand-in that answers as the store does unpaid. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto
    /**
     * The tile order matches the order of the expected pack prices: top row first, then bottom
     * row.
     */
    private val tiles = listOf(R.id.topLeftTile, R.id.topRightTile, R.id.bottomLeftTile, R.id.bottomRightTile)

    @Test
    fun tiendaShowsTheStorePricesAndAnUnpaidPackLeavesTheCoins() {
        val (shop, view) = shopFromTienda()
        val coins = shop.db.coins()
        // Each tile reads as "amount price". The premium header's price is appended last.
        assertEquals(listOf("x750 $1.99", "x2000 $4.99", "x4500 $9.99", "x10000 $19.99", "$1.99"),
            tiles.map { tile(view, it) } + text(view, R.id.headerPrice))

        // The top-left tile is the 750-coin pack. A canceled purchase must leave the stored coins,
        // the shown coins and the premium flag unchanged.
        view.findViewById<View>(R.id.topLeftTile).performClick()
        idle()

        // logged matches on the end of the message, so any prefix in the log line does not matter.
        assertTrue(logged("User canceled."))
        assertEquals(coins, shop.db.coins())
        assertEquals("$coins", text(view, R.id.ownedCoins))
        assertFalse(shopFragment(shop).settings.isPremium())
    }

    @Test
    fun premiumFromTheShopShowsItsPriceAndAnUnpaidBuyLeavesPremiumOff() {
        val (shop, view) = shopFromTienda()
        view.findViewById<View>(R.id.headerTile).performClick()
        idle()
        // The header tile asks for Premium, and the screen is built from that intent.
        val premium = Robolectric.buildActivity(Premium::class.java, shadowOf(shop).nextStartedActivity).setup().get()
        idle()
        // single() expects PremiumDialogFragment to be Premium's only fragment.
        val dialog = (premium.supportFragmentManager.fragments.single() as PremiumDialogFragment).dialog!!.window!!.decorView
        assertEquals("$1.99", text(dialog, R.id.tvPrice))

        dialog.findViewById<View>(R.id.llbtnBuy).performClick()
        idle()

        assertTrue(logged("User canceled."))
        // A canceled buy leaves Premium open instead of finishing it.
        assertFalse(premium.isFinishing)
        assertFalse(shopFragment(shop).settings.isPremium())
    }

    @Test
    fun theWebBranchOpensThePageAndItsBuyEndsUnpaid() {
        val home = home()
        // The "web" branch resolves to WebShopActivity. With false, no less-coins note is
        // requested; the note test passes true.
        val intent = ShopActivity.obtainIntent(home, false, "web")
        assertEquals(WebShopActivity::class.java.name, intent.component!!.className)
        val web = Robolectric.buildActivity(WebShopActivity::class.java, intent).setup().get()
        idle()
        assertEquals("file:///android_asset/web/index.html", shadowOf(web.webView).lastLoadedUrl)
        // The page must call the same interface name that ask looks up, so the bridge calls made
        // here are the ones the page makes.
        assertTrue(app.assets.open("web/index.html").reader().readText().contains("androidBridge.executeRequest("))
        val coins = home.db.coins()

        val products = data(web, "getProducts")["products"].asJsonArray.map { it.asJsonObject }
        // Premium is listed first, with 500 coins, ahead of the four coin packs in ascending size.
        assertEquals(listOf("premium 500 $1.99", "coins2 750 $1.99", "coins3 2000 $4.99", "coins4 4500 $9.99", "coins5 10000 $19.99"),
            products.map { "${it["sku"].asString} ${it["coins"].asInt} ${it["price"].asString}" })
        assertEquals("{\"success\":false}", data(web, "buyProduct", "{\"sku\":\"coins2\"}").toString())
        // getCoins after the failed buy still equals the count read before it, so an unpaid buy
        // adds nothing.
        assertEquals("{\"coins\":$coins}", data(web, "getCoins").toString())
    }

    @Test
    fun theLessCoinsNoteShowsOverTheShopAndTheWebShop() {
        val home = home()
        // The same note must appear on both branches. The activity class comes from the intent's
        // component, so the branch alone picks which screen is built.
        for (branch in listOf("native", "web")) {
            val intent = ShopActivity.obtainIntent(home, true, branch)
            @Suppress("UNCHECKED_CAST")
            val shop = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            idle()
            // The cast needs both the native and the web shop to extend WhatsInTheFotoActivity.
            val note = (shop as WhatsInTheFotoActivity).supportFragmentManager.fragments.filterIsInstance<SimpleAlertFragment>().single()
            // texts also collects hidden and empty TextViews, so the note only has to be somewhere
            // in the dialog.
            assertTrue(texts(note.dialog!!.window!!.decorView).contains(app.getString(R.string.shopInfo)))
        }
    }

    @Test
    fun aPurchaseTheStoreReportsIsRefusedByTheVerificationWithoutTheAppsKey() {
        val (shop, view) = shopFromTienda()
        val coins = shop.db.coins()
        // A purchase of coins2 is reported as coming from the store with a signature that the
        // app's key does not verify. Tapping the 750-coin tile then reaches verification, which
        // logs the failure and grants nothing.
        IabHelper.reportPurchase("{\"orderId\":\"GPA.1\",\"productId\":\"coins2\",\"purchaseToken\":\"t\"}", "c2lnbmF0dXJl")

        view.findViewById<View>(R.id.topLeftTile).performClick()
        idle()

        assertTrue(logged("Signature verification failed."))
        assertEquals(coins, shop.db.coins())
    }

    @Test
    fun eachBridgeCommandAnswersThePageAndAnUnknownOneAnswersAnError() {
        val web = Robolectric.buildActivity(WebShopActivity::class.java, ShopActivity.obtainIntent(home(), false, "web")).setup().get()
        idle()
        // Each Success payload is compared as JSON text, so key order and number format are part
        // of the expectation.
        assertEquals("{\"platform\":\"android\",\"version\":1.0}", data(web, "getMetadata").toString())
        assertEquals("{\"premium\":false}", data(web, "getPremium").toString())
        assertEquals("{\"available\":false}", data(web, "getOfferwallAvailability").toString())
        assertEquals("{\"localizedStrings\":{\"freeCoins\":\"Free coins\"}}",
            data(web, "getStrings", "{\"stringIds\":[\"freeCoins\"]}").toString())
        assertTrue(ask(web, "getStrings", "{\"stringIds\":[\"noSuchString\"]}") is WebViewBridge.Response.Error)
        // An unknown command still gets an answer, an Error whose message contains "not found",
        // rather than no answer at all.
        assertTrue((ask(web, "noSuchCommand") as WebViewBridge.Response.Error).error.contains("not found"))

        // The answer is ignored; only the AdjoeInfoFragment it adds is checked.
        ask(web, "showOfferwall")
        assertTrue(web.supportFragmentManager.fragments.any { it is AdjoeInfoFragment })
        ask(web, "closeHost")
        assertTrue(web.isFinishing)
    }

    /**
     * A single pass over the looper. Callers that wait on background answers poll it, as ask does.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The cast gives access to db. Main must extend WhatsInTheFotoActivity for it to hold.
     */
    private fun home() = homeFrom(app).get() as WhatsInTheFotoActivity

    /** Taps Tienda on the home screen and returns the shop with its view, once the store has answered. */
    private fun shopFromTienda(): Pair<ShopActivity, View> {
        val home = home()
        home.findViewById<View>(R.id.btnShop).findViewById<View>(R.id.button).performClick()
        idle()
        val shop = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Idling after setup lets the store's answer fill in the prices before any tile is read.
        idle()
        // requireView throws if the shop fragment has no view yet.
        return shop to shopFragment(shop).requireView()
    }

    private fun shopFragment(shop: ShopActivity) = shop.supportFragmentManager.fragments.filterIsInstance<ShopFragment>().single()

    /** Calls the bridge as the page does (its JavaScript interface) and waits for the answer. */
    private fun ask(web: WebShopActivity, command: String, params: String? = null): WebViewBridge.Response {
        var answer: WebViewBridge.Response? = null
        // The listener is replaced on each call, so only this request's answer is captured.
        web.bridge.requestListener = { answer = it }
        (shadowOf(web.webView).getJavascriptInterface("androidBridge") as WebViewBridge).executeRequest(command, command, params)
        // Up to 200 rounds 50 ms apart, about ten seconds, ending as soon as an answer arrives.
        for (i in 0 until 200) {
            idle()
            if (answer != null) break
            Thread.sleep(50)
        }
        // If no answer arrived in time, the !! ends the test with a NullPointerException.
        return answer!!
    }

    /**
     * An Error answer fails here with a ClassCastException, and a Success without data fails on
     * the !!.
     */
    private fun data(web: WebShopActivity, command: String, params: String? = null) =
        (ask(web, command, params) as WebViewBridge.Response.Success).data!!

    private fun logged(message: String) = ShadowLog.getLogsForTag("PurchaseComponent").any { it.msg.endsWith(message) }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Tiles are formatted as "amount price", the same as the expected strings such as "x750
     * $1.99".
     */
    private fun tile(view: View, id: Int) = view.findViewById<View>(id).let { "${text(it, R.id.coinAmount)} ${text(it, R.id.price)}" }

    /**
     * Unlike shownTexts in StartTest, this also collects hidden views and empty texts, and it adds
     * no id prefix.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())
}
