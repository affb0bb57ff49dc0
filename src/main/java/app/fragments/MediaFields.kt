/*
 * Builds an immutable MediaFields value from an Apollo ResponseReader by reading seven fields in
 * the order of responseFields. The companion's invoke fetches each field descriptor by index, so
 * the array order, the reads and the constructor arguments must stay in step when a field is added
 * or moved.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.input.CustomType

data class MediaFields(
        val __typename: String,

        val id: String,

        val remoteExportedAssetUrl: String?,

        val remoteOriginalAssetUrl: String?,

        val type: String,

        val hasAudio: Boolean?,

        val key: String?) {
    companion object {
         /**
          * Index positions matter here: invoke reads entry 0 as __typename through entry 6 as key.
          * The fourth argument of each entry is the nullable flag, and only the entries marked
          * false are read with a !! below.
          */
         val responseFields:Array<ResponseField> = arrayOf<ResponseField>(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id",
                "id", null, false, CustomType.ID, null), ResponseField.forString("remoteExportedAssetUrl",
                "remoteExportedAssetUrl", null, true, null), ResponseField.forString("remoteOriginalAssetUrl",
                "remoteOriginalAssetUrl", null, true, null), ResponseField.forString("type", "type", null,
                false, null), ResponseField.forBoolean("hasAudio", "hasAudio", null, true, null),
                ResponseField.forString("key", "key", null, true, null))
        operator fun invoke(reader: ResponseReader): MediaFields {
            val __typename = reader.readString(MediaFields.responseFields[0])!!
            // The id arrives as the ID custom type, so its descriptor must be cast to
            // CustomTypeField for readCustomType. If the read yields null, the !! throws a
            // NullPointerException.
            val id = reader.readCustomType<String>(MediaFields.responseFields[1] as ResponseField.CustomTypeField)!! as String
            val remoteExportedAssetUrl = reader.readString(MediaFields.responseFields[2])
            val remoteOriginalAssetUrl = reader.readString(MediaFields.responseFields[3])
            val type = reader.readString(MediaFields.responseFields[4])!!
            val hasAudio = reader.readBoolean(MediaFields.responseFields[5])
            val key = reader.readString(MediaFields.responseFields[6])
            return MediaFields(__typename, id, remoteExportedAssetUrl, remoteOriginalAssetUrl, type, hasAudio,
                    key)
        }
    }
}
