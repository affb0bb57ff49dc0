/*
 * Models the places in the app where an impression or view happens, each as a subtype that turns
 * fixed base keys and two flags, upNext and cover, into impression and view strings. Each getter
 * starts from the base key and passes it through withUpNext and then withCover, recomputing the
 * result on every read. Every subtype is Parcelable, and its Parcel constructor must read fields
 * in exactly the order its writeToParcel writes them. alterTriggerPlace rebuilds any place with
 * new flags while keeping its other fields.
 */
package app.impression.model

import android.os.Parcel
import android.os.Parcelable
import app.util.withCover
import app.util.withUpNext
import java.util.Locale

/**
 * Base for all places, where impressionKey and viewKey are the unflagged keys and each subclass
 * passes its own upNext and cover values up here. Subclasses also declare private upNext and cover
 * of their own, since these are private here. Both copies come from the same constructor argument,
 * and the subclass copy is the one that is parceled and compared by data-class equality.
 */
sealed class TriggerPlace(
    internal val impressionKey: String,
    internal val viewKey: String,
    private val upNext: Boolean = false,
    private val cover: Boolean = false
) : Parcelable {

    /**
     * The flags are applied in a fixed order, upNext first, so withCover works on the output of
     * withUpNext. With both flags false the helpers still run on the base key.
     */
    open val impression get() = impressionKey
        .withUpNext(upNext)
        .withCover(cover)

    open val view get() = viewKey
        .withUpNext(upNext)
        .withCover(cover)

    /**
     * Singleton for no known place; it has no fields, so it parcels a single marker int instead of
     * the two flags.
     */
    internal object NoPlace : TriggerPlace("", ""), Parcelable {

        /** The one NoPlace value, as link and screen callers name it. */
        val EMPTY: NoPlace get() = this

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        // @JvmField exposes CREATOR as a static field on the object, which is where Android's
        // Parcel reading looks it up by name.
        @JvmField
        val CREATOR: Parcelable.Creator<NoPlace> = object : Parcelable.Creator<NoPlace> {
            // A nonzero marker yields the singleton and zero yields null; writeToParcel always
            // writes 1, so a round trip gives back NoPlace.
            override fun createFromParcel(parcel: Parcel): NoPlace? = when (parcel.readInt() != 0) {
                true -> NoPlace
                else -> null
            }

            override fun newArray(size: Int) =
                arrayOfNulls<NoPlace>(size)
        }
    }

    /**
     * Fixed keys with no value part, so only the two flags are parceled.
     */
    data class Search(
        private val upNext: Boolean = false,
        private val cover: Boolean = false
    ) : TriggerPlace("impression:search", "view:from:search", upNext, cover), Parcelable {
        /**
         * Reads upNext then cover, mirroring writeToParcel; swapping the order on either side
         * would exchange the two flags on restore.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (upNext) 1 else 0)
            parcel.writeInt(if (cover) 1 else 0)
        }

        override fun describeContents() = 0

        /**
         * A companion object named CREATOR compiles to the static CREATOR field that Parcelable
         * requires.
         */
        companion object CREATOR : Parcelable.Creator<Search> {
            override fun createFromParcel(parcel: Parcel) = Search(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Search>(size)
        }
    }

    /**
     * Keys are templates filled with value. The two recommendation fields are carried through
     * parceling and data-class equality but never enter the keys.
     */
    data class HomeFeed(
        val value: String?,
        private val upNext: Boolean = false,
        private val cover: Boolean = false,
        val recommendationModelVersion: String? = null,
        val recommendationOrigin: String? = null,
    ) : TriggerPlace("impression:%s", "view:%s", upNext, cover), Parcelable {
        /**
         * The read order (value, upNext, cover, model version, origin) must stay identical to
         * writeToParcel, because Parcel fields are positional and have no names.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
        )

        /**
         * Overridden because the base getter would leave the %s placeholder unfilled. A value of
         * "top" gives "impression:top" before the flags apply, and a null value formats as
         * "impression:null".
         */
        override val impression
            get() = impressionKey.format(value, Locale.US)
                .withUpNext(upNext)
                .withCover(cover)

        override val view
            get() = viewKey.format(value, Locale.US)
                .withUpNext(upNext)
                .withCover(cover)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeInt(if (upNext) 1 else 0)
            parcel.writeInt(if (cover) 1 else 0)
            parcel.writeString(recommendationModelVersion)
            parcel.writeString(recommendationOrigin)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<HomeFeed> {
            override fun createFromParcel(parcel: Parcel) = HomeFeed(parcel)
            override fun newArray(size: Int) = arrayOfNulls<HomeFeed>(size)
        }
    }

    data class Profile(
        private val upNext: Boolean = false,
        private val cover: Boolean = false
    ) : TriggerPlace("impression:profile", "view:from:profile", upNext, cover), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (upNext) 1 else 0)
            parcel.writeInt(if (cover) 1 else 0)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Profile> {
            override fun createFromParcel(parcel: Parcel) = Profile(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Profile>(size)
        }
    }

    /**
     * Unlike the other fixed places, its impression base key is the bare "impression" with no
     * place suffix, while its view key still names the guide.
     */
    data class Guide(
        private val upNext: Boolean = false,
        private val cover: Boolean = false
    ) : TriggerPlace("impression", "view:from:guide", upNext, cover), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (upNext) 1 else 0)
            parcel.writeInt(if (cover) 1 else 0)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Guide> {
            override fun createFromParcel(parcel: Parcel) = Guide(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Guide>(size)
        }
    }

    /**
     * Fixed keys for history; like Search and Profile it parcels only upNext then cover.
     */
    data class History(
        private val upNext: Boolean = false,
        private val cover: Boolean = false
    ) : TriggerPlace("impression:history", "view:from:history", upNext, cover), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (upNext) 1 else 0)
            parcel.writeInt(if (cover) 1 else 0)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<History> {
            override fun createFromParcel(parcel: Parcel) = History(parcel)
            override fun newArray(size: Int) = arrayOfNulls<History>(size)
        }
    }

    data class Saved(
        private val upNext: Boolean = false,
        private val cover: Boolean = false
    ) : TriggerPlace("impression:saved", "view:from:saved", upNext, cover), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (upNext) 1 else 0)
            parcel.writeInt(if (cover) 1 else 0)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Saved> {
            override fun createFromParcel(parcel: Parcel) = Saved(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Saved>(size)
        }
    }

    data class PushNotification(
        private val upNext: Boolean = false,
        private val cover: Boolean = false
    ) : TriggerPlace("impression:push", "view:from:push", upNext, cover), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (upNext) 1 else 0)
            parcel.writeInt(if (cover) 1 else 0)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PushNotification> {
            override fun createFromParcel(parcel: Parcel) = PushNotification(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PushNotification>(size)
        }
    }

    /**
     * The keys embed value once, at construction, so HashTag("cats") has the base keys
     * "impression:hashtag:cats" and "view:from:hashtag:cats".
     */
    data class HashTag(
        val value: String,
        private val upNext: Boolean = false,
        private val cover: Boolean = false
    ) : TriggerPlace("impression:hashtag:$value", "view:from:hashtag:$value", upNext, cover), Parcelable {
        /**
         * value is parceled first and read back with !!, so a parcel holding a null string at that
         * position throws instead of building a HashTag.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeInt(if (upNext) 1 else 0)
            parcel.writeInt(if (cover) 1 else 0)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<HashTag> {
            override fun createFromParcel(parcel: Parcel) = HashTag(parcel)
            override fun newArray(size: Int) = arrayOfNulls<HashTag>(size)
        }
    }

    /**
     * Same layout as HashTag with a shop segment: value first, then upNext and cover, each read
     * back in the order written.
     */
    data class Shop(
        val value: String,
        private val upNext: Boolean = false,
        private val cover: Boolean = false
    ) : TriggerPlace("impression:shop:$value", "view:from:shop:$value", upNext, cover), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeInt(if (upNext) 1 else 0)
            parcel.writeInt(if (cover) 1 else 0)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Shop> {
            override fun createFromParcel(parcel: Parcel) = Shop(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Shop>(size)
        }
    }

    /**
     * Holds alterTriggerPlace as a member extension, so callers must import it from this companion
     * to call it on a TriggerPlace.
     */
    companion object {

        /**
         * Returns a new place of the same subtype with the given flags, keeping value and the
         * recommendation fields. Both flags default to false, so a call with no arguments clears
         * them. For example, HashTag("cats", true, false).alterTriggerPlace(cover = true) gives
         * HashTag("cats", false, true). The else branch is reached only by NoPlace, the one
         * subtype not listed, and returns that singleton.
         */
        fun TriggerPlace.alterTriggerPlace(
            upNext: Boolean = false,
            cover: Boolean = false
        ) = when (this) {
            is HomeFeed -> HomeFeed(value, upNext, cover, recommendationModelVersion, recommendationOrigin)
            is Profile -> Profile(upNext, cover)
            is Search -> Search(upNext, cover)
            is Guide -> Guide(upNext, cover)
            is Saved -> Saved(upNext, cover)
            is History -> History(upNext, cover)
            is PushNotification -> PushNotification(upNext, cover)
            is HashTag -> HashTag(value, upNext, cover)
            is Shop -> Shop(value, upNext, cover)
            else -> NoPlace
        }
    }
}
