package app.graphql

import b.e.a.i.w.n
import b.e.a.i.w.p

class GuidesForTagQueryDataMapper : n<GuidesForTagQuery.Data> {
	/**
	 * Data has one field, so only FIELDS[0] is read and passed on.
	 */
	override fun a(responseReader: p): GuidesForTagQuery.Data {
		return GuidesForTagQuery.Data(responseReader.h(
			GuidesForTagQuery.Data.FIELDS[0],
			CreatorFieldReader
		))
	}
}
