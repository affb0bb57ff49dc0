package app.graphql

import b.e.a.i.w.n
import b.e.a.i.w.p

class ImportGuideQueryDataMapper : n<ImportGuideQuery.Data> {
	/**
	 * Data has one field, so only FIELDS[0] is read and passed on.
	 */
	override fun a(responseReader: p): ImportGuideQuery.Data {
		return ImportGuideQuery.Data(responseReader.c(
			ImportGuideQuery.Data.FIELDS[0],
			PersonNodeMapper
		))
	}
}
