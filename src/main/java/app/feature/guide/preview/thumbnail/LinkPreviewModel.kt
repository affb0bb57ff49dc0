/*
 * Bundles a preview page, optional creator name and avatar, and share link.
 */
package app.feature.guide.preview.thumbnail

import app.guide.model2.ValrivelPreviewPageModel

data class LinkPreviewModel(
    val pageModel: ValrivelPreviewPageModel,
    val username: String?,
    val avatarUrl: String?,
    var sharePreviewUrl: String
)
