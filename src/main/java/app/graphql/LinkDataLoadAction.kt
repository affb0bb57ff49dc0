/*
 * Reads one list item as a nested object through ImageMedia and returns it as a ProfileInfo.
 */
package app.graphql

import app.graphql.ProfileInfoQuery.ProfileInfo
import com.apollographql.apollo.api.internal.ResponseReader

object LinkDataLoadAction : (ResponseReader.ListItemReader) -> ProfileInfo {
    override fun invoke(reader: ResponseReader.ListItemReader): ProfileInfo {
        return reader.readObject(ImageMedia)
    }
}
