/*
 * Pairs a PuzzleManager with the image order for showing its pictures.
 */
package de.raltatia.whatsinthefoto.common

import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager

class PuzzleInfo(val puzzleManager: PuzzleManager, val imageOrder: List<Int>)
