/*
 * Keeps the gift flag in a private preferences file and reports false until it is first written.
 */
package de.raltatia.whatsinthefoto.gifting

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named

class GiftingStoreImpl @Inject constructor(
    @Named("ApplicationContext")
    context: Context
) : GiftingStore {

    private val prefs: SharedPreferences = context.getSharedPreferences("gifting", Context.MODE_PRIVATE)

    override var hasReceivedGift: Boolean
        get() = prefs.getBoolean(KEY_GIFT_RECEIVED, false)
        set(value) = prefs.edit().putBoolean(KEY_GIFT_RECEIVED, value).apply()

    companion object {
        private const val KEY_GIFT_RECEIVED = "gift_received"
    }
}
