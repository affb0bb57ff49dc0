/*
 * A Parcelable pair of ints, start and length, describing a range. writeToParcel writes start then
 * length, and CREATOR reads them back in that same order. Changing the order on one side without
 * the other swaps the two values.
 */
package app.linkinput

import android.os.Parcel
import android.os.Parcelable

data class TitleRange(val start: Int, val length: Int) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeInt(start)
      writeInt(length)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun toString(): String = "TitleRange(start=$start, length=$length)"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TitleRange> = object : Parcelable.Creator<TitleRange> {
      override fun createFromParcel(input: Parcel): TitleRange {
        return TitleRange(
            input.readInt(),
            input.readInt()
        )
      }

      // Returns an array of the requested size, filled with nulls, as Parcelable requires.
      override fun newArray(size: Int): Array<TitleRange?> {
        return arrayOfNulls(size)
      }
    }
  }
}
