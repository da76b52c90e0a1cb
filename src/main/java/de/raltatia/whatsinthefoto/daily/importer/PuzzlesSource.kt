/*
 * Contract supplying daily puzzles as a Sequence; the call may throw IOException.
 */
package de.raltatia.whatsinthefoto.daily.importer

import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import java.io.IOException
import kotlin.sequences.Sequence

interface PuzzlesSource {

    @Throws(IOException::class)
    fun puzzles(): Sequence<DailyPuzzle>
}
