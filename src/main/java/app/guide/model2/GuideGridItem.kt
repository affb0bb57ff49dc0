package app.guide.model2

import android.os.Parcel
import android.os.Parcelable
import com.valrivel.data.models.SkinnyGuide

data class GuideGridItem(
    val guide: SkinnyGuide,
    val avatar: ImageUri,
    val coverThumbnail: ImageUri,
    val eventTypeDescriptor: String? = null,
    val recommendationModelVersion: String? = null,
    val recommendationOrigin: String? = null
) : FeedItem(),
    Parcelable {

    /**
     * Fields are written in the exact order createFromParcel reads them; reordering either side
     * corrupts every later field. guide is written without a class header, so it must stay
     * first and be read through SkinnyGuide.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        guide.writeToParcel(parcel, 0)
        parcel.writeParcelable(avatar, flags)
        parcel.writeParcelable(coverThumbnail, flags)
        parcel.writeString(eventTypeDescriptor)
        parcel.writeString(recommendationModelVersion)
        parcel.writeString(recommendationOrigin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuideGridItem> {
        override fun createFromParcel(parcel: Parcel): GuideGridItem {
            // The !! holds because writeToParcel writes both images non-null.
            return GuideGridItem(
                SkinnyGuide.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(GuideGridItem::class.java.classLoader)!!,
                parcel.readParcelable(GuideGridItem::class.java.classLoader)!!,
                eventTypeDescriptor = parcel.readString(),
                recommendationModelVersion = parcel.readString(),
                recommendationOrigin = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GuideGridItem?> {
            return arrayOfNulls(size)
        }
    }
}
