/*
 * Builds one ConnectionData.CpRecord for ConnectionReader. It reads the required __typename, then
 * passes the first fragment field and PlaceDataReader to reader.a for placeData, which must not be
 * null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object NestedRecordReader : (ResponseReader) -> ConnectionData.CpRecord {

    override fun invoke(reader: ResponseReader): ConnectionData.CpRecord {
        return ConnectionData.CpRecord(
            __typename = reader.readString(ConnectionData.CpRecord.RESPONSE_FIELDS[0])!!,
            fragments = ConnectionData.CpRecord.Fragments(
                placeData = reader.a(ConnectionData.CpRecord.Fragments.RESPONSE_FIELDS[0], PlaceDataReader)!!
            )
        )
    }
}
