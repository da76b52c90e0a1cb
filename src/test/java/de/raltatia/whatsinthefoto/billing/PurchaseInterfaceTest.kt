package de.raltatia.whatsinthefoto.billing

import de.raltatia.whatsinthefoto.billing.v3.AcceptanceRegistry
import de.raltatia.whatsinthefoto.billing.v3.BillingComponent
import de.raltatia.whatsinthefoto.billing.v3.BillingConfiguration
import de.raltatia.whatsinthefoto.billing.v3.BillingContext
import de.raltatia.whatsinthefoto.billing.v3.BillingProduct
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleActivity
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseInterfaceTest {

    private val billingContext = object : BillingContext {
        override val configuration = BillingConfiguration("", BillingConfiguration.AcceptanceTime.BEFORE_CONSUMPTION, emptySet())
        override val acceptanceRegistry = object : AcceptanceRegistry {
            override fun isOwningProduct(product: BillingProduct) = false
            override fun accept(purchase: Purchase, product: BillingProduct, isRestore: Boolean, callback: BillingComponent.AcceptanceCallback) =
                fail("nothing may be accepted without Google Play billing")
        }
    }

    @Test
    fun withoutPlayBillingInitFailsAndPurchasesFail() {
        val activity = Robolectric.buildActivity(LifecycleActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }
            .create().resume().get()
        var initFailed = false
        var purchaseFailed = false

        PurchaseInterface().apply {
            instantInitialize(activity, billingContext, object : PurchaseInterface.OnInitBillingListener {
                override fun onInitSucceeded() = fail("billing setup cannot succeed")
                override fun onInitFailed() {
                    initFailed = true
                }
            })
            purchase("premium", 1, object : PurchaseInterface.OnPurchaseListener {
                override fun onPurchaseSuccess() = fail("nothing can be bought")
                override fun onPurchaseFailed() {
                    purchaseFailed = true
                }
            })
        }

        assertTrue(initFailed)
        assertTrue(purchaseFailed)
    }
}
