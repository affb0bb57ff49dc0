/*
 * Builds a MediaAddCallback.Item from a response reader. __typename must be present, since the !!
 * throws otherwise. Each fragments element goes through GuideItemReader, and reference through
 * ObjectReader2.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CollectionReader : (ResponseReader) -> MediaAddCallback.Item {
    override fun invoke(responseReader: ResponseReader) = MediaAddCallback.Item(
        __typename = responseReader.readString(MediaAddCallback.Item.RESPONSE_FIELDS[0])!!,
        fragments = responseReader.readList(MediaAddCallback.Item.RESPONSE_FIELDS[1]) { GuideItemReader(it) },
        reference = responseReader.readObject(MediaAddCallback.Item.RESPONSE_FIELDS[2]) { ObjectReader2(it) }
    )
}
