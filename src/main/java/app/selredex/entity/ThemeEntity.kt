/*
 * Carries a theme's style, three colors, three fonts, a framed flag and a transition, all
 * nullable, and moves it across Android parcels or into an ItemMetadata record. Equality, hashing
 * and toString cover all nine fields. writeToParcel and createFromParcel must handle the fields in
 * the same order, with framed stored as a presence int followed by a value int.
 */
package app.selredex.entity

import android.os.Parcel
import android.os.Parcelable
import app.guide.model2.ItemMetadata
import app.util.ViewUtils

/**
 * Every property is a var that hashCode reads, so changing one after the object is stored in a
 * hash-based collection leaves it under a stale hash.
 */
class ThemeEntity(var style: String? = null,
                   var primaryColor: String? = null,
                   var secondaryColor: String? = null,
                   var tertiaryColor: String? = null,
                   var primaryFont: String? = null,
                   var secondaryFont: String? = null,
                   var tertiaryFont: String? = null,
                   var framed: Boolean? = null,
                   var transition: String? = null
) : Parcelable {

    fun toDbEntity(): ItemMetadata {
        return ItemMetadata().apply {
            // Each color string goes through ViewUtils.parseColor into an int, and a null color
            // becomes -1. Colors fill rank, position and total, fonts fill label and description,
            // and transition fills url.
            this.rank = this@ThemeEntity.primaryColor?.let { ViewUtils.parseColor(it) } ?: -1
            this.position = this@ThemeEntity.secondaryColor?.let { ViewUtils.parseColor(it) } ?: -1
            this.total = this@ThemeEntity.tertiaryColor?.let { ViewUtils.parseColor(it) } ?: -1
            this.label = this@ThemeEntity.primaryFont
            this.description = this@ThemeEntity.secondaryFont
            this.url = this@ThemeEntity.transition
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument has a null javaClass, so it compares unequal here.
        if (javaClass != other?.javaClass) return false
        other as ThemeEntity
        if (style != other.style) return false
        if (primaryColor != other.primaryColor) return false
        if (secondaryColor != other.secondaryColor) return false
        if (tertiaryColor != other.tertiaryColor) return false
        if (primaryFont != other.primaryFont) return false
        if (secondaryFont != other.secondaryFont) return false
        if (tertiaryFont != other.tertiaryFont) return false
        if (framed != other.framed) return false
        if (transition != other.transition) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, and each step multiplies by 31 before adding the next field, in the
        // same order as equals.
        var result = style?.hashCode() ?: 0
        result = 31 * result + (primaryColor?.hashCode() ?: 0)
        result = 31 * result + (secondaryColor?.hashCode() ?: 0)
        result = 31 * result + (tertiaryColor?.hashCode() ?: 0)
        result = 31 * result + (primaryFont?.hashCode() ?: 0)
        result = 31 * result + (secondaryFont?.hashCode() ?: 0)
        result = 31 * result + (tertiaryFont?.hashCode() ?: 0)
        result = 31 * result + (framed?.hashCode() ?: 0)
        result = 31 * result + (transition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ThemeEntity(style=$style, primaryColor=$primaryColor, secondaryColor=$secondaryColor, " +
                "tertiaryColor=$tertiaryColor, primaryFont=$primaryFont, secondaryFont=$secondaryFont, " +
                "tertiaryFont=$tertiaryFont, framed=$framed, transition=$transition)"
    }

    /**
     * The reads below must follow writeToParcel's order exactly, or later fields pick up the wrong
     * values.
     */
    companion object CREATOR : Parcelable.Creator<ThemeEntity> {
        override fun createFromParcel(parcel: Parcel): ThemeEntity {
            // The eighth read is the presence int for framed: 0 gives null, and otherwise a second
            // int gives true when non-zero. Example: framed=false is written as 1 then 0 and read
            // back as false.
            return ThemeEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ThemeEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(this@ThemeEntity.style)
            writeString(this@ThemeEntity.primaryColor)
            writeString(this@ThemeEntity.secondaryColor)
            writeString(this@ThemeEntity.tertiaryColor)
            writeString(this@ThemeEntity.primaryFont)
            writeString(this@ThemeEntity.secondaryFont)
            writeString(this@ThemeEntity.tertiaryFont)
            // One int cannot tell null from false, so null writes a single 0 and a set value
            // writes 1 and then 1 or 0.
            if (this@ThemeEntity.framed != null) {
                writeInt(1)
                writeInt(if (this@ThemeEntity.framed == true) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(this@ThemeEntity.transition)
        }
    }
}
