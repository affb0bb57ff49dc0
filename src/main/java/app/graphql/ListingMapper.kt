package app.graphql

import app.graphql.ListingQuery.Listing
import app.core.context.r
import com.apollographql.apollo.api.internal.ResponseReader

object ListingMapper : (ResponseReader) -> Listing {

    /**
     * Fields 0 to 2 must be non-null; a null throws NullPointerException.
     */
    override fun invoke(it: ResponseReader): Listing {
        return Listing(
            it.readString(Listing.FIELDS[0])!!,
            // the id is declared as a custom scalar field
            it.b<String>(Listing.FIELDS[1] as r.c)!!,
            it.readString(Listing.FIELDS[2])!!,
            it.readList(Listing.FIELDS[3], ListingItemReader)
        )
    }
}
