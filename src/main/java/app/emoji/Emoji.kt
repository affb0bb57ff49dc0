/*
 * Holds an emoji's text, its code points and an optional list of variation emojis, and passes it
 * through an Android Parcel. writeToParcel writes the text, a code point count and the code
 * points, then a 0/1 flag and, when set, a count and each variation written recursively. CREATOR
 * reads the same sequence back, so both sides must change in step.
 */
package app.emoji

import android.os.Parcel
import android.os.Parcelable

/**
 * an emoji.
 */
data class Emoji(val emoji: String, val codePoints: List<Int>, val variations: List<Emoji>? = null) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(emoji)
    parcel.writeInt(codePoints.size)
    codePoints.forEach { parcel.writeInt(it) }
    // The flag keeps a null list apart from an empty one across the round trip.
    if (variations != null) {
      parcel.writeInt(1)
      parcel.writeInt(variations.size)
      variations.forEach { it.writeToParcel(parcel, 0) }
    } else {
      parcel.writeInt(0)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Emoji> = object : Parcelable.Creator<Emoji> {
      override fun createFromParcel(parcel: Parcel): Emoji {
        val emoji = parcel.readString()!!
        val codePointsSize = parcel.readInt()
        val codePoints = ArrayList<Int>(codePointsSize)
        var codePointIdx = codePointsSize
        // Reads exactly the written count of ints, so a count of 2 consumes two code points before
        // the variation flag.
        while (codePointIdx != 0) {
          codePoints += parcel.readInt()
          codePointIdx--
        }
        val hasVariations = parcel.readInt() != 0
        val variations = if (hasVariations) {
          val variationsSize = parcel.readInt()
          val variations = ArrayList<Emoji>(variationsSize)
          var variationIdx = variationsSize
          while (variationIdx != 0) {
            // The recursion mirrors the writer, so nested variations are read depth first in the
            // order they were written.
            variations += Emoji.CREATOR.createFromParcel(parcel)
            variationIdx--
          }
          variations
        } else null
        return Emoji(emoji, codePoints, variations)
      }

      override fun newArray(size: Int) = arrayOfNulls<Emoji>(size)
    }

    /**
     * constructs an emoji with a single code point.
     */
    fun ofCodePoint(cp: Int, variations: List<Emoji>? = null) = ofCodePoints(listOf(cp), variations)

    /**
     * constructs an emoji with multiple code points.
     */
    fun ofCodePoints(codePoints: List<Int>, variations: List<Emoji>? = null): Emoji {
      val codePointArray = codePoints.toIntArray()
      // Each code point becomes UTF-16 text: 0x1F34F yields two chars and 0x2615 yields one.
      return Emoji(String(codePointArray, 0, codePointArray.size), codePoints, variations)
    }
  }
}
