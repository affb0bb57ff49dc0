package create

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import app.camera.action.CaptureType
import app.guide.camera.PhotoCaptureCallback
import com.valrivel.feature.guide.camera.CameraActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppRun
import support.AppRun.waitFor
import java.io.File

/**
 * J12: CameraActivity in photo mode; the device's camera is stood in for by the frame it would hand
 * to the screen's own capture callback, which saves it and answers the caller with its uri.
 */
@RunWith(RobolectricTestRunner::class)
class CameraCaptureTest {

    /** The device's media store (Robolectric has none): each inserted row is a file of its own. */
    class DeviceMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++rows)
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "media-${uri.lastPathSegment}"), ParcelFileDescriptor.parseMode(mode))
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun getType(uri: Uri): String = "image/jpeg"
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        private var rows = 0L
    }

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
    }

    @After
    fun tearDown() = AppRun.reset()

    private fun open(vararg mimeTypes: String): CameraActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraActivity::class.java)
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(*mimeTypes))
            .putExtra("storage_dir", "camera").putExtra("DEFAULT_CAMERA_MODE", CaptureType.PHOTO)
        return Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
    }

    @Test
    fun photoTakenIsSavedAndReturnedToTheCaller() {
        val activity = open("image/*")
        // Closing before a capture answers "cancelled".
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)

        val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        PhotoCaptureCallback(activity.viewModel).onBitmapReady(frame)

        assertTrue(waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val uri = shadowOf(activity).resultIntent.data
        assertNotNull(uri)
        val saved = activity.contentResolver.openInputStream(uri!!)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(64, saved.width)
    }

    @Test
    fun noWildcardMimeTypeLeavesNoModeAndClosesTheScreen() {
        // Only "image/*" or "video/*" enable a capture mode; a plain type does not.
        assertTrue(open("image/jpeg").isFinishing)
    }
}
