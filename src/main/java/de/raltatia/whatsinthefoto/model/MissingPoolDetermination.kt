package de.raltatia.whatsinthefoto.model

import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.io.PuzzleImageInfo
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

/**
 * Determines the puzzle pools whose pictures are not stored locally yet.
 * Remembers the highest pool id up to which all pictures are available.
 */
class MissingPoolDetermination @Inject constructor(private val db: DatabaseAdapter, private val duelStorage: DuelStorage) {
    fun missingPools(): List<Int> = missingPools(duelStorage.loadDesiredMaxPoolId()).toList()

    /**
     * Provides the ids of pools between the downloaded and the desired max pool id that contain
     * puzzles without local pictures.
     *
     * Stores the desired max pool id and raises the downloaded max pool id as far as the local pictures allow.
     *
     * @param desiredMaxPoolId Highest pool id whose pictures should be available.
     */
    fun missingPools(desiredMaxPoolId: Int): Set<Int> {
        val downloadedMaxPoolId = duelStorage.loadDownloadedMaxPoolId()
        // Returning here leaves the stored desired id unchanged.
        if (downloadedMaxPoolId >= desiredMaxPoolId) return emptySet() // no missing pools

        duelStorage.saveDesiredMaxPoolId(desiredMaxPoolId)
        val missingPoolIds = hashSetOf<Int>()
        var actualMaxPoolId = downloadedMaxPoolId
        db.iterateThroughPuzzleAndPoolIds(downloadedMaxPoolId, desiredMaxPoolId) { puzzleId, poolId ->
            val local = PuzzleImageInfo(puzzleId).hasLocalPictures(AppFileAccess)
            if (local) {
                actualMaxPoolId = max(actualMaxPoolId, poolId)
            } else {
                missingPoolIds.add(poolId)
            }
        }

        // With nothing missing, the whole range counts as downloaded, even if no puzzles were
        // visited.
        if (missingPoolIds.isEmpty()) {
            // here downloadedMaxPoolId < desiredMaxPoolId
            duelStorage.raiseDownloadedMaxPoolId(desiredMaxPoolId)
        } else {
            // Advance only to just before the lowest missing pool, capped by the highest pool seen
            // with local pictures; e.g. downloaded 3, local pool 4, missing pools 7 and 9 give
            // min(4, 6) = 4.
            val reachedPoolId = min(actualMaxPoolId, missingPoolIds.minOf { it } - 1)
            // The downloaded id is only raised, never lowered.
            if (reachedPoolId > downloadedMaxPoolId) duelStorage.raiseDownloadedMaxPoolId(reachedPoolId)
        }
        return missingPoolIds
    }

}
