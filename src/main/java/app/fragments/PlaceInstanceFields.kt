/*
 * Maps a place object from an Apollo response into PlaceInstanceFields, reading six fields by
 * position in responseFields. Only __typename, id and name are required, and the !! on those
 * throws if the response lacks them. googlePlaceId and both coordinates may stay null.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.input.CustomType

data class PlaceInstanceFields(
        val __typename: String,

        val id: String,

        val googlePlaceId: String?,

        val name: String,

        val latitude: Double?,

        val longitude: Double?) {
    companion object {
         /**
          * The fourth argument of each entry is the nullable flag. Entries 2, 4 and 5 are marked
          * true, which matches the nullable properties and the reads without !! in invoke.
          */
         val responseFields:Array<ResponseField> = arrayOf<ResponseField>(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id",
                "id", null, false, CustomType.ID, null), ResponseField.forString("googlePlaceId",
                "googlePlaceId", null, true, null), ResponseField.forString("name", "name", null, false,
                null), ResponseField.forDouble("latitude", "latitude", null, true, null),
                ResponseField.forDouble("longitude", "longitude", null, true, null))
        operator fun invoke(reader: ResponseReader): PlaceInstanceFields {
            val __typename = reader.readString(PlaceInstanceFields.responseFields[0])!!
            val id = reader.readCustomType<String>(PlaceInstanceFields.responseFields[1] as ResponseField.CustomTypeField)!! as String
            val googlePlaceId = reader.readString(PlaceInstanceFields.responseFields[2])
            val name = reader.readString(PlaceInstanceFields.responseFields[3])!!
            // Latitude and longitude are read independently, so one can be null while the other
            // holds a value.
            val latitude = reader.readDouble(PlaceInstanceFields.responseFields[4])
            val longitude = reader.readDouble(PlaceInstanceFields.responseFields[5])
            return PlaceInstanceFields(__typename, id, googlePlaceId, name, latitude, longitude)
        }
    }
}
