package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads ImportGuideQuery's getGuideFromStructuredData object for ImportGuideQueryDataMapper:
 * __typename is required, the rest may be null; each card goes through ImportGuideCardReader.
 */
internal object ImportGuideStructuredDataMapper : (ResponseReader) -> ImportGuideQuery.GetGuideFromStructuredData {
  override fun invoke(reader: ResponseReader) = ImportGuideQuery.GetGuideFromStructuredData.FIELDS.let { f ->
    ImportGuideQuery.GetGuideFromStructuredData(
      typename = reader.readString(f[0])!!,
      title = reader.readString(f[1]),
      coverUrl = reader.readString(f[2]),
      cards = reader.readList(f[3], ImportGuideCardReader),
      products = reader.readList(f[4]) { it.readString() }
    )
  }
}
