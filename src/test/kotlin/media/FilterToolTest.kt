package media

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.edit.filter.FilterFragment
import app.edit.filter.FilterType
import app.guide.model.MediaType2
import app.guide.model2.Effect
import app.guide.model2.MediaInfo
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule

/**
 * J17's filter tool (FilterFragment on the app's FilterViewModel), opened with the media id and options under
 * "data_1"/"data_2" in a child container as the advanced editor opens its tools; the advanced editor is not
 * built yet, so a plain parent fragment holds the tool.
 */
@RunWith(RobolectricTestRunner::class)
class FilterToolTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun pickedFilterIsSentForTheMediaAndApplyClosesTheTool() {
        val media = MediaInfo(uri = Uri.parse("file:///photo.jpg"), originalType = MediaType2.Image, mediaId = 4L, filter = FilterType.Warm)
        val tool = FilterFragment().apply {
            arguments = Bundle().apply {
                putLong("data_1", 4L)
                putParcelable("data_2", media)
            }
        }
        val editor = AppRun.hostTool(tool)
        // The media's own filter is the marked one.
        assertEquals(listOf(FilterType.Warm), tool.viewModel.filters.value!!.filter { it.selected }.map { it.filter })

        val list = tool.requireView().findViewById<RecyclerView>(R.id.filters).apply {
            measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 3000, 400)
        }
        list.findViewHolderForAdapterPosition(FilterType.Cool.ordinal)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Effect.Filter(4L, FilterType.Cool, false), tool.viewModel.applyEvent.value)
        assertEquals(listOf(FilterType.Cool), tool.viewModel.filters.value!!.filter { it.selected }.map { it.filter })

        tool.requireView().findViewById<View>(R.id.apply).performClick()
        assertEquals(4L, tool.viewModel.closeEvent.value)
        // Apply hands the picked filter on as applied, so the editor stores it.
        assertEquals(Effect.Filter(4L, FilterType.Cool, true), tool.viewModel.filterChanged.value)
        assertFalse(editor.childFragmentManager.fragments.contains(tool))
    }
}
