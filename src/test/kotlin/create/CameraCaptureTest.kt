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
import android.graphics.Color
import android.widget.EditText
import app.guide.create2.CreateGuideFragment
import app.selredex.entity.LocalMediaEntity
import app.ui.progress.PublishProgressDialog
import java.io.File
import kotlin.math.abs
import org.robolectric.annotation.GraphicsMode
import support.count
import support.item
import support.photosInTheGallery
import support.publish
import support.stepsFromTheGallery
import support.uploaded

/**
 * The camera (CameraActivity on the camera's stand-in, stubs/device) opened from a new draft's cover: a photo or a
 * video taken there goes to the device's media store and comes back to the editor as the draft's cover (a video's picture a frame of it).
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

    /** A picture's pixels on a 4 x 4 grid, as red, green and blue each. */
    private fun grid(picture: ByteArray) = BitmapFactory.decodeByteArray(picture, 0, picture.size).let { bitmap ->
        (1..4).flatMap { x -> (1..4).map { y -> bitmap.getPixel(bitmap.width * x / 5, bitmap.height * y / 5) } }.flatMap { listOf(Color.red(it), Color.green(it), Color.blue(it)) }
    }

    /** Then a step card from the gallery with its text, and the publish: the server's guide has the video and a picture of its first frame. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aVideoRecordedForTheCoverIsItsVideoAndAFrameOfItItsPicture() {
        val camera = openCameraFromTheCover()
        // Capture starts the recording, the second tap stops it.
        camera.capture()
        assertTrue(waitFor { camera.viewModel.modeState.value == app.camera.action.CameraState.VIDEO_RECORDING })
        camera.capture()

        val cover = camera.coverAnswered()
        val video = (cover.videoMedia as LocalMediaEntity).localOriginalFileUri
        assertEquals("ftyp", String(bytes(video), 4, 4))
        assertEquals((cover.stillMedia as LocalMediaEntity).localOriginalFileUri, (cover.videoMedia as LocalMediaEntity).videoThumbnailFileUri)
        val fragment = editor.supportFragmentManager.fragments.filterIsInstance<CreateGuideFragment>().single()
        fragment.item(0).findViewById<EditText>(R.id.description).setText("Sourdough")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        photosInTheGallery("red")
        stepsFromTheGallery(editor, fragment, 1)
        assertTrue(waitFor(30_000) { count(fragment) == 3 })
        fragment.item(1).findViewById<EditText>(R.id.description).setText("Mix")
        assertTrue(waitFor { editor.viewModel.guide!!.cards.orEmpty().singleOrNull()?.card?.title == "Mix" })
        publish(fragment)
        assertTrue(waitFor { fragment.childFragmentManager.findFragmentByTag("dialog") is PublishProgressDialog })
        assertTrue(waitFor(60_000) { editor.isFinishing })

        val guide = rule.server.store.guides.values.single { it.published }
        assertEquals("ftyp", String(rule.server.uploaded(guide.coverVideoMedia!!), 4, 4))
        // The picture is the video's first frame as ffmpeg decodes it, cut to the cover's shape at its middle (JPEG's loss aside).
        val picture = rule.server.uploaded(guide.finishedProductMedia.single())
        val (width, height) = BitmapFactory.decodeByteArray(picture, 0, picture.size).let { it.width to it.height }
        val frame = File.createTempFile("frame", ".png").also { it.delete() }
        val shape = "crop=ih*$width/$height:ih,scale=$width:$height"
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-i", Uri.parse(video).path, "-frames:v", "1", "-vf", shape, frame.path).start().waitFor())
        grid(picture).zip(grid(frame.readBytes())).forEach { (a, b) -> assertTrue("$a $b", abs(a - b) < 24) }
    }

    @Test
    fun noWildcardMimeTypeLeavesNoModeAndClosesTheScreen() {
        // Only "image/*" or "video/*" enable a capture mode; a plain type does not.
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraActivity::class.java)
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg")).putExtra("storage_dir", "camera").putExtra("DEFAULT_CAMERA_MODE", CaptureType.PHOTO)
        assertTrue(Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get().isFinishing)
    }
}
