/*
 * Routes purchases for a shop screen. Premium products open the Premium activity and wait for its
 * result, while other products go to the billing interface with the coin request code. The premium
 * listener is kept in a field between performPurchase and onActivityResult, which reports success
 * only for RESULT_OK and then clears it. Subclasses must have billingContext ready when onCreate
 * runs.
 */
package de.raltatia.whatsinthefoto.ui.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.facebook.CallbackManager

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.billing.PurchaseInterface
import de.raltatia.whatsinthefoto.billing.v3.BillingContext
import de.raltatia.whatsinthefoto.billing.v3.BillingProduct
import de.raltatia.whatsinthefoto.ui.activity.Premium
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.fragment.SimpleAlertFragment

abstract class BridgeShopActivity : WhatsInTheFotoActivity() {

    internal abstract var billingContext: BillingContext
    private val purchaseInterface = PurchaseInterface()
    private val facebookCallbackManager = CallbackManager.Factory.create()
    private var premiumPurchaseListener: PurchaseInterface.OnPurchaseListener? = null
    internal abstract var shopTracker: ShopTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseInterface.initializeWithLifecycle(this, billingContext, null)

        if (intent.getBooleanExtra(ShopActivity.EXTRA_SHOW_NOTE, false)) {
            SimpleAlertFragment.newInstance(R.string.alertInfoTitle, R.string.shopInfo).show(supportFragmentManager, null)
        }
    }

    @Throws(Throwable::class)
    fun performPurchase(sku: String, listener: PurchaseInterface.OnPurchaseListener) {
        // first throws NoSuchElementException when no product in Inventory has this sku, and
        // @Throws makes that visible to Java callers.
        ShopActivity.Inventory.products.first { product -> product.sku == sku }.let { product ->
            if (product.isPremium) {
                // Only one premium listener is held, so a second premium purchase before the
                // result arrives replaces the first listener.
                premiumPurchaseListener = listener
                startActivityForResult(Premium.obtainIntent(this), PREMIUM_PURCHASE_REQUEST_CODE)
            } else {
                purchaseInterface.purchase(sku, COIN_PURCHASE_REQUEST_CODE, listener)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook callback manager first, whatever its request code.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PREMIUM_PURCHASE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) premiumPurchaseListener?.onPurchaseSuccess() else premiumPurchaseListener?.onPurchaseFailed()
            // Cleared so that a later result cannot reach the same listener again.
            premiumPurchaseListener = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
