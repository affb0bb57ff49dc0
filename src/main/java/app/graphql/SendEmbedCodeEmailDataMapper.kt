/*
 * Builds SendEmbedCodeEmailMutation.Data by reading the single Boolean result at responseFields
 * index 0; a null result stays null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SendEmbedCodeEmailDataMapper : ResponseFieldMapper<SendEmbedCodeEmailMutation.Data> {
  override fun map(responseReader: ResponseReader): SendEmbedCodeEmailMutation.Data = SendEmbedCodeEmailMutation.Data(
      sendEmbedCodeEmail = responseReader.readBoolean(SendEmbedCodeEmailMutation.Data.responseFields[0])
  )
}
