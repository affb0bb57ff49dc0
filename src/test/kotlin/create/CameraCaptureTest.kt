package create

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.camera.action.CaptureType
import app.guide.dao.SelreDexDao
import app.guide.model.GuideCover
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.camera.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppRun
import support.AppRun.waitFor
import support.EditorRule

/**
 * J12: the camera (CameraActivity on the camera's stand-in, stubs/device) opened from a new draft's cover: a photo or a
 * video taken there goes to the device's media store and comes back to the editor as the draft's cover.
 */
@RunWith(RobolectricTestRunner::class)
class CameraCaptureTest {
    @get:Rule
    val rule = EditorRule()

    private lateinit var editor: GuideCreateActivity
    private lateinit var request: Intent

    /** Home's create button, then the new draft's cover tapped: the camera it opens (the device grants its permissions). */
    private fun openCameraFromTheCover(): CameraActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        editor = Robolectric.buildActivity(GuideCreateActivity::class.java, AppRun.newDraftFromHome()).also { rule.editors += it }.setup().visible().get()
        assertTrue(waitFor { (editor.viewModel.guide?.selreDex?.rowId ?: 0L) != 0L })
        val list = editor.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) == 2 })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        AppRun.pastClickDebounce()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cameraIcon).performClick()
        request = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(CameraActivity::class.java.name, request.component!!.className)
        return Robolectric.buildActivity(CameraActivity::class.java, request).setup().visible().get()
    }

    private fun CameraActivity.capture() {
        AppRun.pastClickDebounce()
        findViewById<View>(R.id.btnCapture).performClick()
    }

    /** The camera's answer, handed back to the editor; returns the draft's cover as Room holds it then. */
    private fun CameraActivity.coverAnswered(): GuideCover<*> {
        assertTrue(waitFor(30_000) { isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(this).resultIntent)
        val dao = GlobalContext.get().get<SelreDexDao>()
        var cover: GuideCover<*>? = null
        assertTrue(waitFor { AppRun.io { dao.getDraftById(editor.viewModel.guide!!.selreDex.rowId) }!!.selreDex.cover?.takeIf { it.stillMedia != null || it.videoMedia != null }?.also { cover = it } != null })
        return cover!!
    }

    private fun bytes(uri: String?) = RuntimeEnvironment.getApplication().contentResolver.openInputStream(Uri.parse(uri))!!.use { it.readBytes() }

    @Test
    fun aPhotoTakenForTheCoverIsItsPicture() {
        val camera = openCameraFromTheCover()
        // The cover's camera opens on video; the photo mode is beside it.
        camera.findViewById<ViewPager>(R.id.vpCameraMode).currentItem = 0
        camera.capture()

        val picture = bytes((camera.coverAnswered().stillMedia as app.selredex.entity.LocalMediaEntity).localOriginalFileUri)
        assertEquals(640, BitmapFactory.decodeByteArray(picture, 0, picture.size).width)
    }

    @Test
    fun aVideoRecordedForTheCoverIsItsVideo() {
        val camera = openCameraFromTheCover()
        // Capture starts the recording, the second tap stops it.
        camera.capture()
        assertTrue(waitFor { camera.viewModel.modeState.value == app.camera.action.CameraState.VIDEO_RECORDING })
        camera.capture()

        val video = bytes((camera.coverAnswered().videoMedia as app.selredex.entity.LocalMediaEntity).localOriginalFileUri)
        assertEquals("ftyp", String(video, 4, 4))
    }

    @Test
    fun noWildcardMimeTypeLeavesNoModeAndClosesTheScreen() {
        // Only "image/*" or "video/*" enable a capture mode; a plain type does not.
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraActivity::class.java)
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg")).putExtra("storage_dir", "camera").putExtra("DEFAULT_CAMERA_MODE", CaptureType.PHOTO)
        assertTrue(Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get().isFinishing)
    }
}
