// Stand-in for the device's media store (a device service is not rebuilt; Robolectric has none): the
// "media" content provider that the app saves camera captures to (MediaStoreFileManager) and the
// gallery lists by media type (MediaStoreFolderLoader). Rows live in an in-memory SQLite table of the
// device's files, each file under the device's external storage at its relative path, in the album of
// its folder. ShadowMediaStoreDevice installs it the way the device has it installed: the package
// manager resolves the "media" authority to it (robolectric.properties names the shadow), in place of
// Robolectric's FakeMediaProvider (which keeps no media type), which NoFakeMediaStore turns off; so the
// start and the tests have it alike.
package stubs.device

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowApplicationPackageManager

class DeviceMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT, " +
            "mime_type TEXT, media_type INTEGER, bucket_display_name TEXT, relative_path TEXT, duration INTEGER, _size INTEGER, " +
            "date_added INTEGER, date_modified INTEGER, datetaken INTEGER, is_pending INTEGER)")
        return true
    }

    /** The media type of a table's uri (content://media/external/images/media, .../video/media); null for the files table. */
    private fun mediaType(uri: Uri) = when (uri.pathSegments.getOrNull(1)) {
        "images" -> FileColumns.MEDIA_TYPE_IMAGE
        "video" -> FileColumns.MEDIA_TYPE_VIDEO
        else -> null
    }

    /** The rows [uri] names (its table, or its one row) and [selection]. */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String, Array<String>> {
        val clauses = listOfNotNull(mediaType(uri)?.let { "media_type = $it" }, uri.lastPathSegment?.toLongOrNull()?.let { "_id = $it" },
            selection?.takeIf { it.isNotBlank() }?.let { "($it)" })
        return clauses.joinToString(" AND ").ifEmpty { "1" } to (args ?: emptyArray())
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues())
        val type = mediaType(uri) ?: row.getAsInteger(FileColumns.MEDIA_TYPE) ?: FileColumns.MEDIA_TYPE_NONE
        val name = row.getAsString(FileColumns.DISPLAY_NAME) ?: "media${System.nanoTime()}"
        val folder = row.getAsString(FileColumns.RELATIVE_PATH) ?: Environment.DIRECTORY_DCIM
        val now = System.currentTimeMillis()
        row.put(FileColumns.MEDIA_TYPE, type)
        row.put(FileColumns.DISPLAY_NAME, name)
        if (!row.containsKey(FileColumns.DATA)) row.put(FileColumns.DATA, File(Environment.getExternalStorageDirectory(), "$folder/$name").path)
        if (!row.containsKey(FileColumns.MIME_TYPE)) row.put(FileColumns.MIME_TYPE, if (type == FileColumns.MEDIA_TYPE_VIDEO) "video/mp4" else "image/jpeg")
        if (!row.containsKey(FileColumns.TITLE)) row.put(FileColumns.TITLE, name.substringBeforeLast('.'))
        row.put("bucket_display_name", folder.trimEnd('/').substringAfterLast('/'))
        if (!row.containsKey(MediaStore.MediaColumns.DATE_TAKEN)) row.put(MediaStore.MediaColumns.DATE_TAKEN, now)
        return ContentUris.withAppendedId(uri, db.insertOrThrow("files", null, row))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        // The sizes of the files as they are now.
        db.query("files", arrayOf("_id", FileColumns.DATA), null, null, null, null, null).use {
            while (it.moveToNext()) db.execSQL("UPDATE files SET _size = ? WHERE _id = ?", arrayOf(File(it.getString(1)).length(), it.getLong(0)))
        }
        val (clause, values) = where(uri, selection, args)
        return db.query("files", projection, clause, values, null, null, order)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val (clause, values2) = where(uri, selection, args)
        return db.update("files", values, clause, values2)
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val (clause, values) = where(uri, selection, args)
        query(uri, arrayOf(FileColumns.DATA), selection, args, null).use { while (it.moveToNext()) File(it.getString(0)).delete() }
        return db.delete("files", clause, values)
    }

    override fun getType(uri: Uri): String? =
        query(uri, arrayOf(FileColumns.MIME_TYPE), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }

    /** The row's file (made on the first write). */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = query(uri, arrayOf(FileColumns.DATA), null, null, null).use { if (it.moveToFirst()) File(it.getString(0)) else null }
            ?: throw java.io.FileNotFoundException(uri.toString())
        file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }
}

/** The device's package manager: it resolves the media store's authority to [DeviceMediaStore] (the app's own providers as before). */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class ShadowMediaStoreDevice : ShadowApplicationPackageManager() {
    @Implementation
    override fun resolveContentProvider(name: String, flags: Int): ProviderInfo? = super.resolveContentProvider(name, flags)
        ?: if (name != MediaStore.AUTHORITY) null else ProviderInfo().apply {
            authority = name
            this.name = DeviceMediaStore::class.java.name
            packageName = "com.android.providers.media"
            applicationInfo = RuntimeEnvironment.getApplication().applicationInfo
            exported = true
        }
}

/** Turns Robolectric's own media store off before each app start (a plugin named in META-INF/services), so the device's serves. */
class NoFakeMediaStore : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        System.setProperty("robolectric.installFakeMediaProvider", "false")
    }
}
