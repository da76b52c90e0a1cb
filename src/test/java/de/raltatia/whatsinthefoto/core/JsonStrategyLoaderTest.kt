/*
 * Saves the S5 strategy selection through one PersistentStrategyStore and reads it back through a
 * second instance over the same context. It checks that JsonStrategyLoader turns that selection
 * into the level order 3, 1, 2, 5, 4, 6.
 */
package de.raltatia.whatsinthefoto.core

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JsonStrategyLoaderTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun theStoredStrategySelectionLoadsItsShippedLevelOrder() {
        PersistentStrategyStore(context).saveSelection(StrategySelection.S5)
        val selection = PersistentStrategyStore(context).selection()!!

        val levelIds = runBlocking { JsonStrategyLoader(context).strategyLevelIds(selection) }

        assertArrayEquals(intArrayOf(3, 1, 2, 5, 4, 6), levelIds)
    }
}
