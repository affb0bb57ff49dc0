package media

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.edit.filter.FilterFragment
import app.edit.filter.FilterType
import app.guide.model.MediaType
import app.guide.model2.Effect
import app.selredex.entity.LocalMediaEntity
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppRun
import support.AppRun.tap
import support.AppRun.waitFor
import support.EditorRule
import java.io.File

/**
 * The filter tool (FilterFragment on the app's FilterViewModel), opened by the filter button of a stored draft's
 * card edit (AdvancedModeFragment, FilterClickListener -> openFilterEditor) on the card's one picture or clip.
 */
@RunWith(RobolectricTestRunner::class)
class FilterToolTest {
    @get:Rule
    val run = EditorRule()

    /** The tool's row of [filter] tapped (its list laid out wide enough to hold every filter). */
    private fun pick(tool: FilterFragment, filter: FilterType) {
        val list = tool.requireView().findViewById<RecyclerView>(R.id.filters).apply {
            measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 3000, 400)
        }
        list.findViewHolderForAdapterPosition(filter.ordinal)!!.itemView.performClick()
    }

    @Test
    fun pickedFilterIsSentForTheMediaAndApplyStoresIt() {
        val photo = LocalMediaEntity(type = MediaType.Image, filter = FilterType.Warm).apply {
            localOriginalFileUri = Uri.fromFile(File(RuntimeEnvironment.getApplication().filesDir, "photo.png").apply { writeBytes(ByteArray(64)) }).toString()
        }
        val activity = AppRun.openDraft(run.editors, listOf(photo))
        val advanced = AppRun.openAdvanced(activity)
        val tool = advanced.tap<FilterFragment>(advanced.vb.filterButton)
        val media = { activity.viewModel.guide!!.cards!!.single().card.localMedia.single() }
        // The media's own filter is the marked one.
        assertEquals(listOf(FilterType.Warm), tool.viewModel.filters.value!!.filter { it.selected }.map { it.filter })

        pick(tool, FilterType.Cool)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Effect.Filter(media().id, FilterType.Cool, false), tool.viewModel.applyEvent.value)
        assertEquals(FilterType.Warm, media().filter)

        // Apply hands the picked filter on as applied, so the editor stores it on the card's media.
        tool.requireView().findViewById<View>(R.id.apply).performClick()
        assertTrue(waitFor { media().filter == FilterType.Cool })
        assertFalse(advanced.childFragmentManager.fragments.contains(tool))
    }

    @Test
    fun aFilteredClipComesOutOfThePreviewsProcessingAsAVideoFile() {
        // A clip with the sound phones record, which the native processor (Mp4Composer) takes.
        val clip = LocalMediaEntity(hasAudio = true).apply { setMediaSource(Uri.fromFile(AppRun.testVideo("filtered.mp4", 2, sound = true)), "video/mp4") }
        val activity = AppRun.openDraft(run.editors, listOf(clip))
        val advanced = AppRun.openAdvanced(activity)
        val tool = advanced.tap<FilterFragment>(advanced.vb.filterButton)
        pick(tool, FilterType.Cool)
        tool.requireView().findViewById<View>(R.id.apply).performClick()
        assertTrue(waitFor { activity.viewModel.guide!!.cards!!.single().card.localMedia.single().filter == FilterType.Cool })
        // Its processing died on a worker thread, the filter's lookup table being no Koin definition.
        val processed = AppRun.previewProcessed(activity, advanced)
        assertEquals(FilterType.Cool, processed.filter)
        assertEquals(listOf("video h264 2.0", "audio aac 2.0"), AppRun.streams(processed.localEditedFileUri))
    }
}
