/*
 * Returns a lambda that builds a FollowersQuery.Me from a response reader. The constructor
 * arguments are positional and follow the order of RESPONSE_FIELDS: __typename first, then the
 * media list, then the product list. Each list item is read as an object through its mapper's
 * shared INSTANCE.
 */
package app.graphql

import app.fragments.UserFields
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The UserFields fragment goes into MeFragments; a null __typename or fragment throws
 * NullPointerException from !!.
 */
inline fun ProductReader2(): (ResponseReader) -> FollowersQuery.Me {
    return { reader ->
        FollowersQuery.Me(
            reader.readString(FollowersQuery.Me.RESPONSE_FIELDS[0])!!,
            reader.readList<MediaInstance>(FollowersQuery.Me.RESPONSE_FIELDS[1]) { listItemReader ->
                listItemReader.readObject<MediaInstance>(MediaInstanceMapper3.INSTANCE)
            },
            reader.readList<ProductInstance>(FollowersQuery.Me.RESPONSE_FIELDS[2]) { listItemReader ->
                listItemReader.readObject<ProductInstance>(ProductInstanceMapper3.INSTANCE)
            },
            FollowersQuery.Me.MeFragments(
                reader.readFragment<UserFields>(
                    FollowersQuery.Me.MeFragments.RESPONSE_FIELDS[0],
                    UserFieldsMapper3.INSTANCE
                )!!
            )
        )

    }
}
