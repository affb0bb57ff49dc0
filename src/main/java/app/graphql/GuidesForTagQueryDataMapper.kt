/*
 * Builds GuidesForTagQuery.Data by reading its single guidesForTag list field and passing each
 * list item to GuidesForTagListItemReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GuidesForTagQueryDataMapper : ResponseFieldMapper<GuidesForTagQuery.Data> {
	override fun map(responseReader: ResponseReader): GuidesForTagQuery.Data {
		return GuidesForTagQuery.Data(responseReader.readList(GuidesForTagQuery.Data.FIELDS[0]) {
			GuidesForTagListItemReader(it)
		})
	}
}
