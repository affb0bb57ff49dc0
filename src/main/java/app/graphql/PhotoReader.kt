/*
 * Builds a ViewsItemMapper.ViewsItem from the current response object by reading the two entries
 * of ViewsItem.fields in order.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object PhotoReader : Function1<ResponseReader, ViewsItemMapper.ViewsItem> {
  override fun invoke(responseReader: ResponseReader): ViewsItemMapper.ViewsItem {
    return ViewsItemMapper.ViewsItem(
      responseReader.readString(ViewsItemMapper.ViewsItem.fields[0])!!,
      responseReader.readCustomType<String>(ViewsItemMapper.ViewsItem.fields[1] as
        ResponseField.CustomTypeField)!!)
  }
}
