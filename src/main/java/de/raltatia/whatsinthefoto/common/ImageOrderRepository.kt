/*
 * Contract for a per-puzzle order of four image indices, with a reset hook; Fake returns a fixed
 * order and records resets.
 */
package de.raltatia.whatsinthefoto.common

interface ImageOrderRepository {

    fun imageOrder(puzzleId: Int, isDaily: Boolean): List<Int>
    fun resetCore()

    class Fake : ImageOrderRepository {

        var didReset = false
        override fun imageOrder(puzzleId: Int, isDaily: Boolean) = listOf(0, 1, 2, 3)
        override fun resetCore() {
            didReset = true
        }
    }
}
