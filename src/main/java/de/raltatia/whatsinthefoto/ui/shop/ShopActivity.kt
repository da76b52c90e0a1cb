/*
 * Shows the shop dialog, starts billing and publishes the product list with prices through a
 * subject that replays its latest value. Once billing initializes, cached prices are used if every
 * product has one. Otherwise the store is queried, and each returned price is cached and applied
 * before the Inventory is emitted. Clicks from the Observable passed to consumeProductClicks open
 * the Premium screen for premium products or start a purchase for the others, and that
 * subscription is disposed in onDestroy.
 */
package de.raltatia.whatsinthefoto.ui.shop

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log

import com.facebook.CallbackManager

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.billing.ProductInfoCache
import de.raltatia.whatsinthefoto.billing.toProductInfo
import de.raltatia.whatsinthefoto.billing.PurchaseInterface
import de.raltatia.whatsinthefoto.billing.v3.BillingContext
import de.raltatia.whatsinthefoto.billing.v3.BillingProduct
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.ui.activity.Premium
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.fragment.SimpleAlertFragment

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

class ShopActivity : WhatsInTheFotoActivity(), PurchaseInterface.OnInitBillingListener {

    /**
     * Backed by a BehaviorSubject, so a subscriber that arrives late still gets the last emitted
     * Inventory at once.
     */
    fun inventoryObservable(): Observable<Inventory> {
        return productListAssignment
    }
    @Inject lateinit var productInfos: ProductInfoCache

    @Inject lateinit var billingContext: BillingContext
    private val purchaseInterface = PurchaseInterface()
    private var productClickDisposable: Disposable? = null
    private val productListAssignment = BehaviorSubject.create<Inventory>()
    private val facebookCallbackManager = CallbackManager.Factory.create()

    /**
     * A single shared product list, so prices written into its products are seen by every user of
     * Inventory, including BridgeShopActivity.
     */
    object Inventory {
        val products = arrayOf<BillingProduct>(
                BillingProduct.Premium(),
                BillingProduct.Coins2(),
                BillingProduct.Coins3(),
                BillingProduct.Coins4(),
                BillingProduct.Coins5()
        )

        // These getters depend on the array order: index 0 must stay the premium product and
        // indexes 1 to 4 the coin packs.
        val premium: BillingProduct
            get() = products[0]

        val coins2: BillingProduct
            get() = products[1]

        val coins3: BillingProduct
            get() = products[2]

        val coins4: BillingProduct
            get() = products[3]

        val coins5: BillingProduct
            get() = products[4]
    }

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is shown before billing starts and gets prices only when
        // productListAssignment emits.
        ShopFragment().show(supportFragmentManager, null)
        // Passing this as the listener sends the init outcome to onInitSucceeded or onInitFailed.
        purchaseInterface.initializeWithLifecycle(this, billingContext, this)

        if (intent.getBooleanExtra(EXTRA_SHOW_NOTE, false)) {
            SimpleAlertFragment.newInstance(R.string.alertInfoTitle, R.string.shopInfo).show(supportFragmentManager, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun createContentBackgroundDrawable(): Drawable? = null

    override fun onInitSucceeded() {
        // Stops here when every price came from the cache, so no store query is made.
        if (setSkuPrices()) return

        purchaseInterface.querySkuDetails { result, inventory ->
            when {
                result.isSuccess && inventory != null -> {
                    // Products that the store returns no details for keep whatever priceString
                    // they already had.
                    Inventory.products.forEach { product ->
                        val sku = product.sku
                        if (inventory.hasDetails(sku)) {
                            val skuDetails = inventory.getSkuDetails(sku)
                            val info = skuDetails.toProductInfo()
                            productInfos.set(sku, info)
                            product.priceString = info.displayPrice
                        }
                    }
                    // Emitted even if some products had no details.
                    productListAssignment.onNext(Inventory)
                }
                // A success with a null inventory matches neither branch, so nothing is logged and
                // nothing is emitted.
                result.isFailure -> Log.e(TAG, "querySkuDetails failed ${result.message}")
            }
        }
    }

    override fun onInitFailed() {
        Log.e(TAG, "PurchaseInterface failed on init.")
    }

    fun consumeProductClicks(productItemClicks: Observable<BillingProduct>) {
        // The disposable is kept so that onDestroy can end the subscription.
        productClickDisposable = productItemClicks.subscribe { product -> consumeProduct(product) }
    }

    // Applies cached prices; returns false as soon as one product has no cached info.
    private fun setSkuPrices(): Boolean {
        Inventory.products.forEach { product ->
            val sku = product.sku
            // return@forEach only moves on to the next product, while the elvis return false
            // leaves setSkuPrices entirely. Products before the miss therefore keep their cached
            // price, but no list is emitted. Example: with premium and coins2 cached and coins3
            // missing, two prices are set and the method returns false.
            productInfos[sku]?.let { info ->
                product.priceString = info.displayPrice
                return@forEach
            } ?: return false
        }
        // Reached only when all five products had cached info.
        productListAssignment.onNext(Inventory)
        return true
    }

    private fun consumeProduct(p: BillingProduct) {
        if (p.isPremium) {
            startActivity(Premium.obtainIntent(this))
        } else {
            // No listener is passed here, unlike the purchase call in BridgeShopActivity.
            purchaseInterface.purchase(p.sku, PURCHASE_REQUEST_CODE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        productClickDisposable?.dispose()
    }

    companion object {
        const val EXTRA_SHOW_NOTE = "show_note"
        private const val PURCHASE_REQUEST_CODE = 10001
        private const val TAG = "Shop"

        /**
         * Only the exact string "web" selects WebShopActivity, and any other value opens
         * ShopActivity.
         */
        fun obtainIntent(a: Activity, lessCoinsNote: Boolean, crossPlatformShop: String): Intent {
            val c = when (crossPlatformShop) {
                "web" -> WebShopActivity::class.java
                else -> ShopActivity::class.java
            }
            val intent = Intent(a, c)
            // ShopActivity reads this extra in onCreate to decide whether to show the info alert.
            intent.putExtra(EXTRA_SHOW_NOTE, lessCoinsNote)
            return intent
        }
    }
}
