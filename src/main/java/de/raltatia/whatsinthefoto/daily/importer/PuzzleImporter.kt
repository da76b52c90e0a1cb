/*
 * Contract for importing puzzle definitions through a suspending call and pictures through a plain
 * one.
 */
package de.raltatia.whatsinthefoto.daily.importer

interface PuzzleImporter {

    suspend fun importPuzzleDefinitions()

    fun importPictures()
}
