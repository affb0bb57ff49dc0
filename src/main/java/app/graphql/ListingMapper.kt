package app.graphql

import app.graphql.ListingQuery.Listing
import app.core.context.r
import b.e.a.i.w.p

object ListingMapper : (p) -> Listing {

    /**
     * Fields 0 to 2 must be non-null; a null throws NullPointerException.
     */
    override fun invoke(it: p): Listing {
        return Listing(
            it.g(Listing.FIELDS[0])!!,
            // the id is declared as a custom scalar field
            it.b<String>(Listing.FIELDS[1] as r.c)!!,
            it.g(Listing.FIELDS[2])!!,
            it.h(Listing.FIELDS[3], ListingItemReader)
        )
    }
}
