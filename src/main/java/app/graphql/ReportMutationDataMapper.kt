/*
 * Builds ReportMutation.Data by reading the `report` object, then its __typename and success by
 * responseFields index. The !! on __typename throws NullPointerException when it is missing, while
 * success may stay null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ReportMutationDataMapper : ResponseFieldMapper<ReportMutation.Data> {
  override fun map(responseReader: ResponseReader): ReportMutation.Data = ReportMutation.Data(
      report = responseReader.readObject(ReportMutation.Data.responseFields[0]) { reader ->
        ReportMutation.Report(
            reader.readString(ReportMutation.Report.responseFields[0])!!,
            reader.readBoolean(ReportMutation.Report.responseFields[1])
        )
      }
  )
}
