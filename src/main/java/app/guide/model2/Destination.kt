/*
 * Represents the places the app can navigate to as a closed, Serializable set, each passing an Int
 * limit to the base class; most also carry a position that defaults to 0.
 */
package app.guide.model2

import java.io.Serializable

sealed class Destination(val limit: Int) : Serializable {
    object Initial : Destination(0) {
        /** The one Initial destination, as link and screen callers name it. */
        val DEFAULT: Initial get() = this
    }

    /**
     * Home and NewAndFeatured take their limit from query.limit; the others fix it at 20, except
     * Profile at 10 and Initial at 0.
     */
    data class Home(
        val query: TagFilterQuery,
        val position: Int = 0
    ) : Destination(query.limit)

    data class NewAndFeatured(
        val query: TagFilterQuery
    ) : Destination(query.limit)

    data class Search(
        val query: String,
        val position: Int = 0
    ) : Destination(20)

    data class Profile(
        val userId: String,
        val profileFilter: ProfileFilter,
        val position: Int = 0
    ) : Destination(10)

    data class History(val position: Int = 0) : Destination(20)

    data class HashtagTop(
        val tag: String,
        val position: Int = 0
    ) : Destination(20)

    data class HashtagRecent(
        val tag: String,
        val position: Int = 0
    ) : Destination(20)

    data class Saved(val position: Int = 0) : Destination(20)
}
