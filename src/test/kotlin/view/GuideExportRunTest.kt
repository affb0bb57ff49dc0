package view

import android.graphics.Bitmap
import android.net.Uri
import app.guide.download.DownloadValrivelViewModel.DownloadAction
import app.guide.export.GuideExportViewModel
import app.guide.formats.PinFormat
import app.guide.formats.PreviewFormatAndStyleItem
import app.guide.model.MediaType2
import app.guide.model2.Step
import app.guide.repository.GuideRepository
import app.preview.model.FrameStyle
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.SelreDexEntity
import com.valrivel.data.models.ThemeModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor
import java.io.File

/** J21 render: a draft exported as a video for a format, through the transcoder and the renderer stand-in, gives a file. */
@RunWith(RobolectricTestRunner::class)
class GuideExportRunTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private fun photo(): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "step.jpg")
        file.outputStream().use { Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file).toString()
    }

    @Test
    fun aDraftExportedAsVideoGivesAFile() {
        // The export's end card names its creator: the signed-in user.
        AppRun.signIn(server, "ann@example.com", "ann")
        val draft = SelreDexEntity().apply {
            title = "Pancakes"
            // The editor gives every new draft the default theme; the renderer draws with it.
            theme = ThemeModel.defaultThemeEntity()
            cards = listOf(LocalCardEntity().apply {
                orderno = 0
                type = Step.StepType.STEP
                title = "Whisk"
                localMedia = mutableListOf(LocalMediaEntity(type = MediaType2.Image).apply { localOriginalFileUri = photo() })
            })
        }
        val id = AppRun.io { GlobalContext.get().get<GuideRepository>().saveDraft(draft, false) }
        val vm = GlobalContext.get().get<GuideExportViewModel>()
        var uri: Uri? = null
        vm.imageUri.observeForever { uri = it }

        vm.exportGuideAsVideo(id, PreviewFormatAndStyleItem(PinFormat.InstagramFeed, FrameStyle.Framed), DownloadAction.Download, null)

        assertTrue(waitFor(60_000) { uri != null || vm.errorLiveData.value != null })
        assertNotNull(uri)
    }
}
