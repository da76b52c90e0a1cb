package de.raltatia.whatsinthefoto.core

class FallbackPuzzleOrder(private val delegate: PuzzleOrder?, private val fallback: PuzzleOrder): PuzzleOrder {
    override suspend fun nextPuzzleId(): Int {
        // -1 from the delegate means it has no puzzle, so the fallback is asked
        return delegate?.nextPuzzleId()?.takeIf {
            it != -1
        } ?: fallback.nextPuzzleId()
    }
}
