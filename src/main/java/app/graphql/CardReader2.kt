/*
 * Builds one FeaturedCreator2 from a response object. It reads six fields by their position in
 * FeaturedCreator2.RESPONSE_FIELDS, hands the photo object to PairReader and hands each
 * publishedGuides element to PublishedGuideItemReader.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CardReader2 : Function1<ResponseReader, FeaturedCreatorsForTagQuery.FeaturedCreator2> {
  override fun invoke(reader: ResponseReader): FeaturedCreatorsForTagQuery.FeaturedCreator2 {
    // The !! on type, id and username throws if any of them is missing or null, so no creator is
    // built. photo, photoUrl and publishedGuides may still be null.
    val type: String = reader.readString(FeaturedCreatorsForTagQuery.FeaturedCreator2.RESPONSE_FIELDS[0])!!
    val id: String = reader.readCustomType<String>(FeaturedCreatorsForTagQuery.FeaturedCreator2.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
    val username: String = reader.readString(FeaturedCreatorsForTagQuery.FeaturedCreator2.RESPONSE_FIELDS[2])!!
    val photo: FeaturedCreatorsForTagQuery.Photo? = reader.readObject<FeaturedCreatorsForTagQuery.Photo>(FeaturedCreatorsForTagQuery.FeaturedCreator2.RESPONSE_FIELDS[3], PairReader)
    val photoUrl = reader.readString(FeaturedCreatorsForTagQuery.FeaturedCreator2.RESPONSE_FIELDS[4])
    val publishedGuides = reader.readList(FeaturedCreatorsForTagQuery.FeaturedCreator2.RESPONSE_FIELDS[5], PublishedGuideItemReader)
    return FeaturedCreatorsForTagQuery.FeaturedCreator2(type, id, username, photo, photoUrl, publishedGuides)
  }
}
