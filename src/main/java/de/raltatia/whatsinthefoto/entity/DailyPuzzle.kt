package de.raltatia.whatsinthefoto.entity

import android.os.Parcel
import android.os.Parcelable

data class DailyPuzzle(
        override val id: Int,
        override val poolId: Int,

        override val copyright1: String,
        override val copyright2: String,
        override val copyright3: String,
        override val copyright4: String,

        override val solution: String,
        override val isSolved: Boolean,
        override val mixedLetters: String,
        val date: String) : Puzzle, Parcelable {

    private constructor() : this(0, 0, "", "", "", "", "", false, "", "")

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(poolId)

        parcel.writeString(copyright1)
        parcel.writeString(copyright2)
        parcel.writeString(copyright3)
        parcel.writeString(copyright4)

        parcel.writeString(solution)
        // The flag travels as 1 or 0, and createFromParcel turns any nonzero int back into true.
        parcel.writeInt(if (isSolved) 1 else 0)
        parcel.writeString(mixedLetters)
        parcel.writeString(date)
    }

    companion object CREATOR : Parcelable.Creator<DailyPuzzle> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them, so reordering either side
         * shifts every later value into the wrong field.
         */
        override fun createFromParcel(
                parcel: Parcel) = DailyPuzzle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<DailyPuzzle>(size)
    }
}
