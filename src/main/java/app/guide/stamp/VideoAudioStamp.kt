/*
 * Holds a start time, an end time and a volume, and makes them Parcelable by hand by writing and
 * reading the three fields in one fixed order.
 */
package app.guide.stamp

import android.os.Parcel
import android.os.Parcelable

data class VideoAudioStamp(
    var startTimeUs: Long,
    var endTimeUs: Long,
    val volume: Float,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here (start, end, volume) must match the read order in createFromParcel, or
     * the values come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startTimeUs)
        parcel.writeLong(endTimeUs)
        parcel.writeFloat(volume)
    }

    class StampCreator : Parcelable.Creator<VideoAudioStamp> {
        override fun createFromParcel(parcel: Parcel): VideoAudioStamp {
            return VideoAudioStamp(parcel.readLong(), parcel.readLong(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<VideoAudioStamp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoAudioStamp> = StampCreator()
    }
}
