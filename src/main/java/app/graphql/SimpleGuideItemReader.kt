/*
 * Builds a SimpleGuideItemQuery.SimpleGuideItem from RESPONSE_FIELDS in index order 0 to 5. The id
 * is read as a custom scalar by casting field 1 to CustomTypeField. A null __typename, id or title
 * makes the !! throw. Thumbnail, author and stats may be null, and each is read with the reader
 * passed beside it.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

internal val SimpleGuideItemReader: ResponseReader.() -> Any?
  get() = {
    val __typename = readString(SimpleGuideItemQuery.SimpleGuideItem.RESPONSE_FIELDS[0])!!
    val id = readCustomType<String>(SimpleGuideItemQuery.SimpleGuideItem.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
    val title = readString(SimpleGuideItemQuery.SimpleGuideItem.RESPONSE_FIELDS[2])!!
    val thumbnail = readObject<SimpleGuideItemQuery.Thumbnail>(SimpleGuideItemQuery.SimpleGuideItem.RESPONSE_FIELDS[3], ImageMapper)
    val author = readObject<SimpleGuideItemQuery.Author>(SimpleGuideItemQuery.SimpleGuideItem.RESPONSE_FIELDS[4], CustomTypeFieldMapper)
    val stats = readObject<SimpleGuideItemQuery.Stats>(SimpleGuideItemQuery.SimpleGuideItem.RESPONSE_FIELDS[5], AuthorReader)
    SimpleGuideItemQuery.SimpleGuideItem(__typename, id, title, thumbnail, author, stats)
  }
