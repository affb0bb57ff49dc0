/*
 * Builds a GuideMedia by reading, in order, the three entries of GuideMedia.RESPONSE_FIELDS
 * through a ResponseReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.GuideMedia
import app.fragments.ImageAssetReader
import app.fragments.MediaCardReader

object FragmentsMapper : Function1<ResponseReader, GuideMedia> {
  /**
   * !! throws NullPointerException if the first string field is null. The list and object values
   * are passed on as read, including null.
   */
  override fun invoke(reader: ResponseReader): GuideMedia = GuideMedia(
    reader.readString(GuideMedia.RESPONSE_FIELDS[0])!!,
    reader.readList(GuideMedia.RESPONSE_FIELDS[1], MediaCardReader),
    reader.readObject<GuideMedia.ImageAsset>(GuideMedia.RESPONSE_FIELDS[2], ImageAssetReader),
  )
}
