/*
 * Bundles the inputs for one download. A Failed naming strategy makes the downloader skip its
 * lookup for a stored copy.
 */
package app.network.graphql

import app.files.SaveResult

data class FileDownloadRequest(
    val url: String,
    val thumbnail: Boolean = false,
    val storeInCache: Boolean = false,
    val namingStrategy: SaveResult = SaveResult.Idle,
    val dirName: String? = null,
)
