package app.util

import app.fragments.LibraryProductFields
import app.guide.dto.MediaEntity
import app.guide.model.GuideSection
import app.valrivel.model.LibraryProductV2

/** The library product of the product fragment, with its image as product media; made by this user. */
fun LibraryProductFields.toLibraryProductV2(): LibraryProductV2 =
    LibraryProductV2(id, name, link, linkText,
        imageMedia?.let { MediaEntity.fromResponse(it.fragments.mediaFields, GuideSection.Products) },
        includeInShop, false, archived)
