package create

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.media.picker.MediaPickerFragment
import app.prefs.AppPrefs
import java.time.Duration
import com.valrivel.android.R
import com.valrivel.feature.gallery.GalleryPickerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppRun
import support.AppRun.waitFor

/** The gallery picker lists the device's albums, switches album and returns several picked media. */
@RunWith(RobolectricTestRunner::class)
class GalleryPickerTest {

    companion object {
        private const val IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        private const val VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
    }

    /** The device's media store (stubs/device) holds, oldest first: a video in Trips, a video and an image in Camera, a video in Trips. */
    @Before
    fun setUp() {
        listOf(Triple(4L, "Trips", VIDEO), Triple(1L, "Camera", VIDEO), Triple(2L, "Camera", IMAGE), Triple(3L, "Trips", VIDEO)).forEachIndexed { taken, (id, album, type) ->
            RuntimeEnvironment.getApplication().contentResolver.insert((if (type == IMAGE) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI), ContentValues().apply {
                put(MediaStore.MediaColumns._ID, id)
                put(MediaStore.MediaColumns.DISPLAY_NAME, "clip$id")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/$album")
                put(MediaStore.MediaColumns.DURATION, 4000L * id)
                put(MediaStore.MediaColumns.DATE_TAKEN, taken.toLong())
            })
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() = AppRun.reset()

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun RecyclerView.clickRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun pickSeveralMediaFromAnotherAlbum() {
        val intent = GalleryPickerActivity.createIntent(RuntimeEnvironment.getApplication(), arrayOf("image/*", "video/*"), "drafts", multiSelect = true)
        val activity = Robolectric.buildActivity(GalleryPickerActivity::class.java, intent).setup().visible().get()
        val picker = { activity.supportFragmentManager.all().filterIsInstance<MediaPickerFragment>().first { it.pickerType.name == "Multiple" } }
        // The album of the newest item opens first.
        assertTrue(waitFor { activity.findViewById<android.widget.TextView>(R.id.folderTitle).text == "Trips" })
        assertTrue(waitFor { picker().adapter.itemCount == 2 })

        activity.findViewById<View>(R.id.folderNameHolder).performClick()
        // The folder list's fragment is added by a commit that runs on the main looper.
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("folders")?.view != null })
        val folders = activity.supportFragmentManager.findFragmentByTag("folders")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { folders.adapter!!.itemCount == 3 })
        folders.clickRow(2)
        assertTrue(waitFor { activity.findViewById<android.widget.TextView>(R.id.folderTitle).text == "Camera" })

        val grid = picker().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Newest first: the image (2), then the video (1); picked video first.
        grid.clickRow(1)
        // A moment passes between the two taps (the pick order is the taps' clock time).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        grid.clickRow(0)
        AppRun.pastClickDebounce()
        picker().requireView().findViewById<View>(R.id.importButton).performClick()
        waitFor { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val clip = result.resultIntent.clipData!!
        assertEquals(listOf(mediaUri("video", 1), mediaUri("images", 2)), (0 until clip.itemCount).map { clip.getItemAt(it).uri })
        assertEquals("Camera", GlobalContext.get().get<AppPrefs>().preferences.getString("LAST_FOLDER_NAME", null))
    }

    @Test
    fun refusingStorageForGoodClosesThePicker() {
        // The user refused storage with "Don't ask again": denied, and no rationale is to be shown.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false)
        val intent = GalleryPickerActivity.createIntent(RuntimeEnvironment.getApplication(), arrayOf("image/*", "video/*"), "drafts", multiSelect = true)
        val activity = Robolectric.buildActivity(GalleryPickerActivity::class.java, intent).setup().visible().get()

        // The picker closes with nothing picked rather than staying open and empty.
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    private fun mediaUri(kind: String, id: Long) = Uri.parse("content://media/external/$kind/media/$id")
}
