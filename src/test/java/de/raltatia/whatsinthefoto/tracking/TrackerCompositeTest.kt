/*
 * Checks that TrackerComposite passes one call on to each tracker added to it. RecordingTracker
 * keeps DefaultTracker's behaviour and overrides only logSpentCoins, recording each sink and
 * amount it receives.
 */
package de.raltatia.whatsinthefoto.tracking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackerCompositeTest {

    private class RecordingTracker : DefaultTracker() {
        val spent = mutableListOf<Pair<Tracker.CoinsSink, Int>>()

        override fun logSpentCoins(sink: Tracker.CoinsSink, coins: Int) {
            spent.add(sink to coins)
        }
    }

    @Test
    fun passesEachEventToEveryTracker() {
        val first = RecordingTracker()
        val second = RecordingTracker()
        val composite = TrackerComposite()
        composite.addTracker(first)
        composite.addTracker(second)

        // One call on the composite must leave exactly one identical entry in each of the two
        // trackers.
        composite.logSpentCoins(Tracker.CoinsSink.UNLOCK_DAILY, 25)

        assertEquals(listOf(Tracker.CoinsSink.UNLOCK_DAILY to 25), first.spent)
        assertEquals(listOf(Tracker.CoinsSink.UNLOCK_DAILY to 25), second.spent)
    }
}
