/*
 * Joins a product instance to the library product whose guideKey equals its productId;
 * libraryProduct is null when none matches.
 */
package app.selredex.entity

import androidx.room.Embedded
import androidx.room.Relation
import app.valrivel.model.LibraryProductV2

data class LocalProductV2InstanceWrapper(
    @Embedded
    val productInstance: LocalProductV2InstanceEntity,
    @Relation(entity = LibraryProductV2::class, parentColumn = "productId", entityColumn = "guideKey")
    val libraryProduct: LibraryProductV2?
)
