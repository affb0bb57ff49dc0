/*
 * Builds a FeaturedCreatorsForTagQuery.Photo; a null originalUrl makes the !! throw, but wideUrl
 * may stay null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal val PairReader: ResponseReader.() -> Any?
  get() = {
    FeaturedCreatorsForTagQuery.Photo(
        originalUrl = readString(FeaturedCreatorsForTagQuery.Photo.RESPONSE_FIELDS[0])!!,
        wideUrl = readString(FeaturedCreatorsForTagQuery.Photo.RESPONSE_FIELDS[1])
    )
  }
