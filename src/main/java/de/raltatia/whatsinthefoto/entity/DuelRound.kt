/*
 * Tracks one duel round: the user's time and solved state, next to the opponent's fixed time.
 * Outside the class, only solve and finish change the user's duration, solved flag and finished
 * flag. A round made for play starts unsolved with the full time limit as its duration, so it
 * costs the whole limit until solve stores the real time. Rounds are written to and read from a
 * Parcel field by field in a fixed order.
 */
package de.raltatia.whatsinthefoto.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One puzzle of a duel with the user's and the opponent's (ghost) solving time.
 */
class DuelRound(
    val puzzleId: Int,
    val imageOrder: List<Int>,
    durationInMillis: Int,
    isSolved: Boolean,
    val opponentDurationInMillis: Int,
    val isSolvedByOpponent: Boolean,
    var startTimeMillis: Long,
    var enteredLetters: CharArray?,
    val keyPermutation: String,
    isFinished: Boolean,
    @get:JvmName("hasSeenResult") var hasSeenResult: Boolean
) : Parcelable {

    /** A round not played yet against the opponent's time. */
    constructor(puzzleId: Int, imageOrder: List<Int>, keyPermutation: String,
                opponentDurationInMillis: Int, isSolvedByOpponent: Boolean) :
            this(puzzleId, imageOrder, TIME_LIMIT_MILLIS, false, opponentDurationInMillis, isSolvedByOpponent,
                    0, null, keyPermutation, false, false)

    var durationInMillis = durationInMillis
        private set
    var isSolved = isSolved
        private set
    var isFinished = isFinished
        private set

    /**
     * Seconds round up: 12001 ms give 13, and 30000 ms give 30.
     */
    val durationInSeconds get() = toSeconds(durationInMillis)
    val opponentDurationInSeconds get() = toSeconds(opponentDurationInMillis)

    /**
     * Does not finish the round; finishing is a separate call to finish.
     */
    fun solve(durationInMillis: Int) {
        this.durationInMillis = durationInMillis
        isSolved = true
    }

    /**
     * Marks the round done without changing its solved flag or duration; Duel.abort calls this for
     * every round.
     */
    fun finish() {
        isFinished = true
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(puzzleId)
        dest.writeList(imageOrder)
        dest.writeInt(durationInMillis)
        dest.writeInt(if (isSolved) 1 else 0)
        dest.writeInt(opponentDurationInMillis)
        dest.writeInt(if (isSolvedByOpponent) 1 else 0)
        dest.writeLong(startTimeMillis)
        // A null array is written so that createCharArray reads null back.
        dest.writeCharArray(enteredLetters)
        dest.writeString(keyPermutation)
        dest.writeInt(if (isFinished) 1 else 0)
        dest.writeInt(if (hasSeenResult) 1 else 0)
    }

    companion object {
        /**
         * The time limit for each round. Duel also uses it as the charge for an unsolved round.
         */
        const val TIME_LIMIT_MILLIS = 30000

        private fun toSeconds(millis: Int) = (millis + 999) / 1000

        @JvmField
        val CREATOR = object : Parcelable.Creator<DuelRound> {
            override fun createFromParcel(source: Parcel): DuelRound {
                val puzzleId = source.readInt()
                @Suppress("UNCHECKED_CAST")
                val imageOrder = source.readArrayList(Int::class.java.classLoader) as List<Int>
                // Arguments are read left to right, in the order writeToParcel wrote them.
                return DuelRound(puzzleId, imageOrder, source.readInt(), source.readInt() != 0,
                        source.readInt(), source.readInt() != 0, source.readLong(), source.createCharArray(),
                        source.readString()!!, source.readInt() != 0, source.readInt() != 0)
            }

            override fun newArray(size: Int) = arrayOfNulls<DuelRound>(size)
        }
    }
}
