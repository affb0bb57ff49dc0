/*
 * Carries an optional allowed media type and two boolean options, and writes them to a Parcel and
 * rebuilds them by hand in one fixed field order.
 */
package app.guide.model2

import android.os.Parcel
import android.os.Parcelable
import app.guide.model.MediaType

data class MultipleMediaConfig(
    val allowedType: MediaType? = null,
    val allowBoomerang: Boolean = true,
    val replaceMediaOnSelect: Boolean = true
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a presence int, then the enum name only when present, then each flag as 1 or 0; e.g.
     * (null, true, false) writes 0, 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        if (allowedType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(allowedType.name)
        }
        parcel.writeInt(if (allowBoomerang) 1 else 0)
        parcel.writeInt(if (replaceMediaOnSelect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MultipleMediaConfig> {
        /**
         * Arguments are read left to right in write order; a name that isn't a MediaType constant
         * makes valueOf throw.
         */
        override fun createFromParcel(input: Parcel): MultipleMediaConfig {
            return MultipleMediaConfig(
                if (input.readInt() == 0) null else MediaType.valueOf(input.readString()!!),
                input.readInt() != 0,
                input.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MultipleMediaConfig?> {
            return arrayOfNulls(size)
        }
    }
}
