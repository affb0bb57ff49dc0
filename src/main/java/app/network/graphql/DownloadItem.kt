/*
 * Holds a download's result: the file URI and whether an already stored file was reused.
 */
package app.network.graphql

import android.net.Uri

data class DownloadItem(
    var uri: Uri?,
    var fromCache: Boolean = false
)
