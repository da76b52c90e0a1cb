/*
 * Shows the in-app shop inside ShopActivity as a data-bound screen of coin and premium tiles, each
 * built into an immutable ViewState that is rebuilt rather than mutated. Product taps go into a
 * subject, are throttled, and are handed to the activity, which handles the purchase. The
 * free-coins tile instead opens the offerwall or its info dialog. The screen refreshes when the
 * activity's inventory stream emits and when the database coin stream emits. Injection happens in
 * onCreateView, so no injected field may be read before that call.
 */
package de.raltatia.whatsinthefoto.ui.shop

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ads.impl.AdjoeInfoFragment
import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall
import de.raltatia.whatsinthefoto.ads.impl.AdjoePreferences
import de.raltatia.whatsinthefoto.billing.v3.BillingProduct
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.databinding.FragmentShopBinding
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.remote.config.AbTestAdjoe
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.AdjoeTracker.Origin
import de.raltatia.whatsinthefoto.ui.LayerFragment
import de.raltatia.whatsinthefoto.ui.shop.ShopActivity.Inventory
import de.raltatia.whatsinthefoto.ui.shop.ShopTileView.ProductPicture
import de.raltatia.whatsinthefoto.ui.shop.ShopTileView.RibbonType
import de.raltatia.whatsinthefoto.util.showDialogAllowingStateLoss

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ShopFragment : LayerFragment() {

    /**
     * Remote A/B flag; while false the offerwall tile is not offered even if the offerwall itself
     * is available.
     */
    @Inject @field:AbTestAdjoe @JvmField var adjoeRemotelyEnabled = false
    @Inject internal lateinit var sound: SoundAdapter
    @Inject internal lateinit var db: DatabaseAdapter
    @Inject internal lateinit var tracker: ShopTracker
    @Inject internal lateinit var settings: SettingsPreferences
    @Inject internal lateinit var adjoePreferences: AdjoePreferences
    @Inject internal lateinit var adjoeOfferwall: AdjoeOfferwall
    private lateinit var binding: FragmentShopBinding
    private lateinit var productItemClicks: PublishSubject<BillingProduct>
    private var productsDisposable: Disposable? = null
    private var coinUpdateSubscription: Disposable? = null
    private var waitingView: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast in onActivityCreated depends on this check, so attaching to any other host
        // fails here at attach time instead.
        if (context !is ShopActivity) {
            throw RuntimeException("ShopFragment must be started from ShopActivity.")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Must come before viewState() below, which reads db, settings and the offerwall.
        Components.getApplicationComponent().inject(this)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop, container, false)
        binding.viewState = viewState()

        // A full state is rebuilt, then the coin count from the stream overrides the db.coins()
        // value read inside viewState().
        coinUpdateSubscription = db.coinsObservable.subscribe { coins ->
            binding.viewState = viewState().copy(ownedCoins = coins)
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity: ShopActivity = requireActivity() as ShopActivity

        // tileClick pushes into this subject, so it must exist before any product tile can be
        // tapped.
        productItemClicks = PublishSubject.create()
        // throttleFirst passes a click and drops any others within the next 500 ms. For example,
        // taps at 0, 200 and 600 ms let the 0 and 600 ms taps through, so a double tap starts only
        // one purchase.
        val throttledProducts: Observable<BillingProduct> = productItemClicks.throttleFirst(500L, TimeUnit.MILLISECONDS)
        activity.consumeProductClicks(throttledProducts)

        // The emitted value is ignored; prices and products are read from Inventory's shared
        // members when the state is rebuilt.
        productsDisposable = activity.inventoryObservable()
                .subscribe { _: Inventory ->
                    waitingView?.visibility = if (Inventory.products.isEmpty()) View.VISIBLE else View.INVISIBLE
                    binding.viewState = viewState()
                    // Applies the new state immediately instead of waiting for the next frame.
                    binding.executePendingBindings()
                }

        tracker.storeOpened()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This subscription writes into binding, so it ends with the view rather than with the
        // fragment.
        coinUpdateSubscription?.dispose()
    }

    override fun onDetach() {
        super.onDetach()

        // Completing the subject ends the throttled stream that the activity consumes.
        productItemClicks.onComplete()
        productsDisposable?.dispose()

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissing this fragment as a dialog also closes the hosting activity.
        activity?.finish()
    }

    /**
     * The remote flag is checked first, so isAvailable() is only queried when the flag is on.
     */
    private fun hasAdjoe(): Boolean {
        return if (adjoeRemotelyEnabled) {
            adjoeOfferwall.isAvailable()
        } else false
    }

    private fun viewState(): ViewState {
        // With the offerwall, the bottom row is coins5 and the free-coins tile. Without it, the
        // bottom row is coins4 and coins5, so coins5 moves from the right slot to the left.
        val tiles = if (hasAdjoe()) {
            Pair(
                    Tile(Inventory.coins5.coins, Inventory.coins5.priceString ?: "", ProductPicture.COINS6, RibbonType.BEST_DEAL) {
                        tileClick(Inventory.coins5)
                    },

                    Tile(0, getString(R.string.freeCoins), ProductPicture.ADJOE, RibbonType.ADJOE) {
                        tileClick(null)
                    }
            )
        } else {
            Pair(
                    Tile(Inventory.coins4.coins, Inventory.coins4.priceString ?: "", ProductPicture.COINS5, RibbonType.NONE) {
                        tileClick(Inventory.coins4)
                    },

                    Tile(Inventory.coins5.coins, Inventory.coins5.priceString ?: "", ProductPicture.COINS6, RibbonType.BEST_DEAL) {
                        tileClick(Inventory.coins5)
                    }
            )
        }

        return ViewState(

                ownedCoins = db.coins(),

                isPremiumUser = settings.isPremium(),

                headerTile = Tile(Inventory.premium.coins, Inventory.premium.priceString ?: "", ProductPicture.COINS4, RibbonType.HEADER) {
                    tileClick(Inventory.premium)
                },

                topLeftTile = Tile(Inventory.coins2.coins, Inventory.coins2.priceString ?: "", ProductPicture.COINS1, RibbonType.NONE) {
                    tileClick(Inventory.coins2)
                },

                topRightTile = Tile(Inventory.coins3.coins, Inventory.coins3.priceString ?: "", ProductPicture.COINS4, RibbonType.MOST_WANTED) {
                    tileClick(Inventory.coins3)
                },

                bottomLeftTile = tiles.first,

                bottomRightTile = tiles.second
        )
    }

    private fun tileClick(product: BillingProduct?) { // null means the adjoe tile

        sound.click()

        if(product == null) {
            when {
                // Users who accepted the info go straight to the offerwall. Everyone else sees the
                // info dialog first, shown even if the activity's state is already saved.
                adjoePreferences.acceptedInfo -> adjoeOfferwall.show(requireContext(), Origin.SHOP)
                else -> activity?.showDialogAllowingStateLoss(AdjoeInfoFragment.instance(Origin.SHOP))
            }

        } else {
            // The purchase is not started here; the activity receives it through the throttled
            // stream.
            productItemClicks.onNext(product)
        }
    }

    /**
     * Property order differs from the screen positions, so construct this by name, as viewState()
     * does.
     */
    data class ViewState(
            val ownedCoins: Int,
            val isPremiumUser: Boolean,
            val headerTile: Tile,
            val topRightTile: Tile,
            val bottomLeftTile: Tile,
            val topLeftTile: Tile,
            val bottomRightTile: Tile
    )

    class Tile(
            val coins: Int,
            val price: String,
            val productPicture: ProductPicture,
            val ribbonType: RibbonType,
            private val clickListener: () -> Unit
    ) {
        /**
         * The View parameter gives the layout a click-handler signature; the view itself is not
         * used.
         */
        fun onClick(@Suppress("UNUSED_PARAMETER") v: View) {
            clickListener()
        }
    }
}
