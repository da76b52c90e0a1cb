package de.raltatia.whatsinthefoto.io

/**
 * Metadata of a puzzle: the table it is stored in and the info about its pictures.
 */
interface PuzzleMetadata {
    val puzzleImageInfo: PuzzleImageInfo
    val tableName: String
}
