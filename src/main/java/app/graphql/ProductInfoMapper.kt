/*
 * Builds a ProductInfoFromUrlQuery.ProductInfo from four fields by index: a required string, two
 * optional strings, and a list whose items are each read as a string.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ProductInfoMapper : (ResponseReader) -> ProductInfoFromUrlQuery.ProductInfo {
  override fun invoke(reader: ResponseReader): ProductInfoFromUrlQuery.ProductInfo {
    val fields = ProductInfoFromUrlQuery.ProductInfo.RESPONSE_FIELDS
    val field = reader.readString(fields[0])!!
    return ProductInfoFromUrlQuery.ProductInfo(field, reader.readString(fields[1]),
        reader.readString(fields[2]), reader.readList<String>(fields[3]) {
        it.readString() })
  }
}
