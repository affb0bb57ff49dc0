/*
 * Maps a response to RecordGuideViewData by reading one nullable Boolean field.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RecordGuideViewMutationMapper : ResponseFieldMapper<RecordGuideViewMutation.RecordGuideViewData> {
  override fun map(reader: ResponseReader): RecordGuideViewMutation.RecordGuideViewData {
    // The field is declared optional, so a null or missing value gives null rather than an error.
    val recordGuideView = reader.readBoolean(RecordGuideViewMutation.RecordGuideViewData.RECORD_GUIDE_VIEW)
    return RecordGuideViewMutation.RecordGuideViewData(
        recordGuideView = recordGuideView
    )
  }
}
