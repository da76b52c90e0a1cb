/*
 * Holds the gift logic for the dialog: 400 coins, granted at most once. When the gift is granted
 * the view asks for an animated exit, and otherwise it asks for an immediate dismissal. Events are
 * wrapped in OneTimeContent so that each one is acted on only once by the observer.
 */
package de.raltatia.whatsinthefoto.gifting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.ui.viewmodel.OneTimeContent
import javax.inject.Inject

class GiftingDialogViewModel @Inject constructor(
    private val databaseAdapter: DatabaseAdapter,
    private val giftingStore: GiftingStore,
    private val tracker: Tracker
) : ViewModel() {

    private val _dismiss = MutableLiveData<OneTimeContent<Unit>>()
    private val _dismissImmediate = MutableLiveData<OneTimeContent<Unit>>()

    val dismiss: LiveData<OneTimeContent<Unit>> = _dismiss
    val dismissImmediate: LiveData<OneTimeContent<Unit>> = _dismissImmediate

    val coins = 400
    /**
     * Set after a successful grant so that later taps in the same view model skip the store check.
     */
    private var dismissed = false

    /**
     * On the first tap with no gift on record, 400 coins are added, the earning is logged, the
     * store and dismissed are set, and dismiss is posted. A second tap during the coin animation
     * then posts dismissImmediate. If the store already shows a gift, no coins are added.
     */
    fun collectButtonClicked() {
        if (dismissed) {
            _dismissImmediate.postValue(OneTimeContent(Unit))
            return
        }

        if (giftingStore.hasReceivedGift) {
            _dismissImmediate.postValue(OneTimeContent(Unit))
        } else {
            databaseAdapter.addCoins(coins)
            tracker.logEarnedCoins(coins)

            giftingStore.hasReceivedGift = true
            dismissed = true
            _dismiss.postValue(OneTimeContent(Unit))
        }
    }
}
