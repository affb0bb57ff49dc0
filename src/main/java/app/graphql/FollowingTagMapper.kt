package app.graphql

import app.graphql.FollowingTagsQuery.FollowingTag
import b.e.a.i.w.p

object FollowingTagMapper : (p.a) -> FollowingTag? {

    /**
     * Delegates to FollowingTagReader, and the result type allows null.
     */
    override fun invoke(reader: p.a): FollowingTag? {
        return reader.a(FollowingTagReader)
    }
}
