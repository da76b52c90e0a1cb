/*
 * Holds one puzzle's data and lets Android pass it between components as a Parcelable.
 * writeToParcel and createFromParcel must handle the fields in the same order and with the same
 * types, or reading yields shifted values.
 */
package de.raltatia.whatsinthefoto.entity

import android.os.Parcel
import android.os.Parcelable

data class CorePuzzle(
  override val id: Int,
  override val poolId: Int,
  override val copyright1: String,
  override val copyright2: String,
  override val copyright3: String,
  override val copyright4: String,
  override val solution: String,
  override val isSolved: Boolean,
  override val mixedLetters: String
) : Puzzle, Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(this.id)
    dest.writeInt(this.poolId)
    dest.writeString(this.copyright1)
    dest.writeString(this.copyright2)
    dest.writeString(this.copyright3)
    dest.writeString(this.copyright4)
    dest.writeString(this.solution)
    // Stored as 1 or 0; reading treats any non-zero value as true.
    dest.writeInt(if (this.isSolved) 1 else 0)
    dest.writeString(this.mixedLetters)
  }

  override fun describeContents() = 0

  private constructor() : this(0, 0, "", "", "", "", "", false, "")

  class Creator : Parcelable.Creator<CorePuzzle> {
    // Each string read is asserted non-null, so a null slot throws a NullPointerException.
    override fun createFromParcel(source: Parcel): CorePuzzle = CorePuzzle(
      id = source.readInt(),
      poolId = source.readInt(),
      copyright1 = source.readString()!!,
      copyright2 = source.readString()!!,
      copyright3 = source.readString()!!,
      copyright4 = source.readString()!!,
      solution = source.readString()!!,
      isSolved = source.readInt() != 0,
      mixedLetters = source.readString()!!
    )

    override fun newArray(size: Int): Array<CorePuzzle?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<CorePuzzle> = Creator()
  }
}
