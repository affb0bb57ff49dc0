/*
 * Builds ImportGuideQuery.Data by reading its single nullable object field,
 * getGuideFromStructuredData, through ImportGuideStructuredDataMapper.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ImportGuideQueryDataMapper : ResponseFieldMapper<ImportGuideQuery.Data> {
	override fun map(responseReader: ResponseReader): ImportGuideQuery.Data {
		return ImportGuideQuery.Data(responseReader.readObject(
			ImportGuideQuery.Data.FIELDS[0],
			ImportGuideStructuredDataMapper
		))
	}
}
