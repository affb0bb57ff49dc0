package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

import app.fragments.SimpleUserFields

/**
 * Passes the reader unchanged to SimpleUserFields.invoke, which does all the parsing.
 */
object PersonShopSimpleUserFieldsMapper : Function1<ResponseReader, SimpleUserFields> {
    override fun invoke(reader: ResponseReader): SimpleUserFields {
        return SimpleUserFields(reader)
    }
}
