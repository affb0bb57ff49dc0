/*
 * Reads images and videos from the external MediaStore files table and groups them by bucket name
 * into an insertion-ordered map. loadFolders builds a media_type selection from the MIME types,
 * queries sorted by date taken, walks the cursor from the last row to the first, and turns each
 * row into a FileModel through readMediaItem. The map always begins with a localized entry that
 * holds only FileModel.FOLDER; the buckets follow in the order in which each bucket's first
 * visited item is reached.
 */
package app.media

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.guide.model.MediaType
import app.guide.model2.FileModel
import app.guide.model2.ThumbnailSource
import com.valrivel.android.R

class MediaStoreFolderLoader(private val context: Context) : FolderLoader {
    /**
     * These column names are shared by the projection, the selection, the sort order and the
     * cursor reads; readMediaItem reaches them through its loader argument.
     */
    private val bucketNameColumn: String = "bucket_display_name"
    private val idColumn: String = MediaStore.MediaColumns._ID
    private val dataColumn: String = MediaStore.MediaColumns.DATA
    private val mediaTypeColumn: String = "media_type"
    private val mimeTypeColumn: String = MediaStore.MediaColumns.MIME_TYPE
    private val titleColumn: String = MediaStore.MediaColumns.TITLE
    private val durationColumn: String = MediaStore.MediaColumns.DURATION
    private val dateTakenColumn: String = MediaStore.Files.FileColumns.DATE_TAKEN
    private val externalVolume: String = MediaStore.VOLUME_EXTERNAL

    /**
     * dateTakenColumn is not in the projection because it is used only as the sort order.
     */
    private val projection: Array<String> = arrayOf(
        bucketNameColumn,
        idColumn,
        dataColumn,
        mediaTypeColumn,
        mimeTypeColumn,
        titleColumn,
        durationColumn
    )

    override suspend fun loadFolders(mimeTypes: Array<String>): LinkedHashMap<String, MutableList<FileModel>> {
        val folderMap: LinkedHashMap<String, MutableList<FileModel>> = LinkedHashMap()
        folderMap[context.getString(R.string.files)] = mutableListOf(FileModel.FOLDER)

        val collection = MediaStore.Files.getContentUri(externalVolume)

        // Each MIME type becomes one media_type clause, joined with OR: for example, image/png and
        // video/mp4 give media_type = 1 OR media_type = 3. Matching is on the prefix and ignores
        // case; any other prefix throws before the query runs, and an empty array gives an empty
        // selection string.
        @Suppress("DEPRECATION")
        val selection = buildString {
            for (index in mimeTypes.indices) {
                if (index > 0) {
                    append(" OR ")
                }

                val mimetype = when {
                    mimeTypes[index].startsWith("image", true) -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    mimeTypes[index].startsWith("video", true) -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    else -> throw IllegalArgumentException("mime need to be image or video")
                }

                append("$mediaTypeColumn = $mimetype")
            }
        }

        // A null cursor skips the walk, so only the first entry is returned; use closes the cursor
        // when the block ends.
        context.contentResolver.query(
            collection,
            projection,
            selection,
            null,
            dateTakenColumn
        )?.use {
            // Rows are sorted ascending by date taken, so walking backward from the last row
            // visits the newest items first.
            if (it.moveToLast()) {
                do {
                    try {
                        val album = it.getStringColumn(bucketNameColumn)
                        val mediaItem = readMediaItem(this, it)
                        if (folderMap.containsKey(album)) {
                            folderMap[album]?.add(mediaItem)
                        } else {
                            val title = it.getStringColumn(titleColumn)
                            // A title with PORTRAIT, or with both BURST and COVER, is skipped only
                            // when its item would open a new bucket; once that bucket exists, such
                            // items are added. Inside a do-while, continue still runs
                            // moveToPrevious.
                            if (title.contains("PORTRAIT") || (title.contains("BURST") && title.contains("COVER"))) continue

                            folderMap[album] = mutableListOf(mediaItem)

                            timber.log.Timber.d("Album is: |$album|, new entry in folderMap | fileModel $mediaItem")
                        }
                    } catch (e: IllegalStateException) {
                        // An IllegalStateException on one row is logged, and the walk goes on with
                        // the next row.
                        timber.log.Timber.e(e, "Unable to insert entry to folder map. FolderMap=$folderMap")
                    }
                } while (it.moveToPrevious())
            }
        }

        return folderMap
    }

    /**
     * Any media type other than image is read as a video with a duration, and images get duration
     * 0. The content URI is the matching collection URI with the row id appended, and the data
     * column path feeds the thumbnail source.
     */
    private fun readMediaItem(loader: MediaStoreFolderLoader, cursor: Cursor): FileModel {
        val id = cursor.getLong(cursor.getColumnIndex(loader.idColumn))
        val mediaType = cursor.getInt(cursor.getColumnIndex(loader.mediaTypeColumn))

        val file = cursor.getStringColumn(loader.dataColumn)

        val uri = if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            val contentUri =
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            FileModel(id, contentUri, MediaType.Image, 0, ThumbnailSource.UriSource(file))
        } else {
            val contentUri =
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
            val duration = cursor.getLong(cursor.getColumnIndex(loader.durationColumn))
            FileModel(id, contentUri, MediaType.Video, duration, ThumbnailSource.UriSource(file))
        }

        return uri
    }

    /**
     * Returns an empty string when the column is missing from the cursor or its value is null, so
     * items without a bucket name are grouped under one shared key.
     */
    private fun Cursor.getStringColumn(columnName: String): String {
        return getColumnIndex(columnName)
            .takeIf { it != -1 }
            ?.let { col -> getString(col) }
            ?: ""
    }

}
