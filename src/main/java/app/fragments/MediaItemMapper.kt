/*
 * Builds a MediaItem by reading its typename, then its media fields fragment through
 * MediaFieldsReader, and wrapping the fragment in MediaItem.Fragments. Both reads are required
 * through !!.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object MediaItemMapper : Function1<ResponseReader, MediaItem> {
    private val invoke_ = { reader: ResponseReader ->
        MediaItem(
            typename = reader.readString(MediaItem.FIELDS[0])!!,
            fragments = MediaItem.Fragments(
                reader.readFragment(MediaItem.Fragments.FIELDS[0], MediaFieldsReader)!!
            )
        )
    }
    override fun invoke(p1: ResponseReader): MediaItem {
        return invoke_(p1)
    }
}
