package app.graphql

import app.fragments.LibraryProductFields
import com.apollographql.apollo.api.internal.ResponseReader

/** The createOrUpdateProduct object: its type name and the libraryProductFields fragment read from the same object. */
fun CreateOrUpdateProductReader(reader: ResponseReader): CreateOrUpdateProductMutation.CreateOrUpdateProduct =
    CreateOrUpdateProductMutation.CreateOrUpdateProduct(
        reader.readString(CreateOrUpdateProductMutation.CreateOrUpdateProduct.RESPONSE_FIELDS[0])!!,
        CreateOrUpdateProductMutation.CreateOrUpdateProduct.Fragments(
            reader.readFragment(CreateOrUpdateProductMutation.CreateOrUpdateProduct.Fragments.RESPONSE_FIELDS[0]) { LibraryProductFields.fromReader(it) }!!
        )
    )
