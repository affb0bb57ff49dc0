/*
 * Contract for grouping media files into named folders, limited to the given MIME types.
 */
package app.media

import app.guide.model2.FileModel

interface FolderLoader {
    suspend fun loadFolders(mimeTypes: Array<String>): LinkedHashMap<String, MutableList<FileModel>>
}
