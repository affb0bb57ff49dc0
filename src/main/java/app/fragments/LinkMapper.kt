/*
 * Builds a Link from a ResponseReader. typename is required through !!, while url may be null.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object LinkMapper : Function1<ResponseReader, Link> {
    private val invoke_ = { reader: ResponseReader ->
        Link(
            typename = reader.readString(Link.FIELDS[0])!!,
            url = reader.readString(Link.FIELDS[1])
        )
    }
    override fun invoke(p1: ResponseReader): Link {
        return invoke_(p1)
    }
}
