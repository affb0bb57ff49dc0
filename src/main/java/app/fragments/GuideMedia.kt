/*
 * Maps the featuredCreatorGuide fragment from an Apollo ResponseReader into GuideMedia and its
 * nested Media. Each fromResponse reads the fields of its companion's RESPONSE_FIELDS by index.
 * The outer fromResponse hands each list item and the cover object to Media.fromResponse.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The featuredCreatorGuide fragment on Guide: the guide's finished-product media and its cover
 * video, each only by key.
 */
data class GuideMedia(
    val __typename: String,
    val finishedProductMedia: List<Media?>?,
    val coverVideoMedia: Media?
) {
    data class Media(val __typename: String, val key: String?) {
        companion object {
            /**
             * The order matters because fromResponse reads __typename at index 0 and key at index
             * 1.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("key", "key", null, true, null)
            )

            /**
             * A missing __typename throws at the !!, since RESPONSE_FIELDS marks it non-nullable,
             * while a null key stays null.
             */
            fun fromResponse(reader: ResponseReader) = Media(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readString(RESPONSE_FIELDS[1])
            )
        }
    }

    companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forList("finishedProductMedia", "finishedProductMedia", null, true, null),
            ResponseField.forObject("coverVideoMedia", "coverVideoMedia", null, true, null)
        )

        /**
         * The list and the cover object may each be null. Null list elements are kept in
         * finishedProductMedia, because nothing filters them.
         */
        fun fromResponse(reader: ResponseReader) = GuideMedia(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readList(RESPONSE_FIELDS[1]) { item -> item.readObject { Media.fromResponse(it) } },
            reader.readObject(RESPONSE_FIELDS[2]) { Media.fromResponse(it) }
        )
    }
}
