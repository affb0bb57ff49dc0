package app.graphql

// Reads the three result lists in the order of Data.RESPONSE_FIELDS.
class SearchEverythingQueryMapper : b.e.a.i.w.n<SearchEverythingQuery.Data> {
  /**
   * The indices must follow Data.RESPONSE_FIELDS; reordering that array silently swaps which
   * reader handles which list.
   */
  override fun a(responseReader: b.e.a.i.w.p): SearchEverythingQuery.Data =
      SearchEverythingQuery.Data(
          responseReader.h(SearchEverythingQuery.Data.RESPONSE_FIELDS[0], SearchForGuidesReader),
          responseReader.h(SearchEverythingQuery.Data.RESPONSE_FIELDS[1], SearchForPeopleReader),
          responseReader.h(SearchEverythingQuery.Data.RESPONSE_FIELDS[2], SearchForTagsReader)
      )
}
