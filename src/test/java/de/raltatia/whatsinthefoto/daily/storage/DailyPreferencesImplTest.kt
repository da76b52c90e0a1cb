/*
 * Checks that a swapped-dailies pair written through one DailyPreferencesImpl is read back by
 * another instance on the same context, and that writing null clears it.
 */
package de.raltatia.whatsinthefoto.daily.storage

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class DailyPreferencesImplTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun swappedDailiesOutliveTheInstanceAndCanBeCleared() {
        val swap = Pair(LocalDate.of(2020, 3, 9), LocalDate.of(2020, 3, 31))
        // A fresh instance is used for every read and write, so the value has to come from what
        // was stored, not from the object.
        DailyPreferencesImpl(context).swappedDailies = swap

        assertEquals(swap, DailyPreferencesImpl(context).swappedDailies)

        DailyPreferencesImpl(context).swappedDailies = null
        assertNull(DailyPreferencesImpl(context).swappedDailies)
    }
}
