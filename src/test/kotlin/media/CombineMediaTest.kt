package media

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.combine.CombineMediaAdapter
import app.combine.CombineMediaFragment
import app.guide.dao.SelreDexDao
import app.guide.model.MediaType
import app.selredex.entity.LocalMediaEntity
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AppRun
import support.AppRun.tap
import support.AppRun.waitFor
import support.EditorRule
import java.io.File

/**
 * The combine tool (CombineMediaFragment) on a card of a stored draft, opened by the media button of the card's
 * edit (AdvancedModeFragment, unnamed/ClickDispatcher case 4).
 */
@RunWith(RobolectricTestRunner::class)
class CombineMediaTest {
    @get:Rule
    val run = EditorRule()

    private fun clip(name: String) = LocalMediaEntity(type = MediaType.Image).apply {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        localOriginalFileUri = Uri.fromFile(file).toString()
    }

    /** A draft whose one step card holds the clips a, b and c; its card edit's media button opened the combine tool: the draft's id, the card edit and the tool. */
    private fun openCombine(): Triple<Long, Fragment, CombineMediaFragment> {
        val activity = AppRun.openDraft(run.editors, listOf(clip("a.png"), clip("b.png"), clip("c.png")))
        val advanced = AppRun.openAdvanced(activity)
        return Triple(activity.intent.getLongExtra("id", 0), advanced, advanced.tap(advanced.vb.mediaButton))
    }

    private fun CombineMediaFragment.list() = requireView().findViewById<RecyclerView>(R.id.mediaList).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 400)
    }

    private fun CombineMediaFragment.label() = requireView().findViewById<TextView>(R.id.mediaSelectedInfo).text.toString()

    /** Read on another thread while the main looper runs (the editor's saves resume on it inside their Room transactions). */
    private fun storedClips(id: Long) = AppRun.io { GlobalContext.get().get<SelreDexDao>().getDraftById(id) }!!
        .cards!!.single().card.localMedia.sortedBy { it.position }.map { File(Uri.parse(it.localOriginalFileUri).path!!).name to it.enabled }

    @Test
    fun theLastSelectedClipStaysSelectedAndTheAddCardAsksForMedia() {
        val (_, _, combine) = openCombine()
        for (position in 0..2) combine.list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertEquals("1 clip selected", combine.label())
        assertEquals(listOf(false, false, true), combine.mediaAdapter.items.map { it.enabled })
        // The add card ends the list.
        val add = combine.list().findViewHolderForAdapterPosition(3) as CombineMediaAdapter.AddCardViewHolder
        var asked = false
        combine.viewModel.addCardEvent.observeForever { asked = true }
        add.binding.cardView.performClick()
        assertTrue(asked)
    }

    @Test
    fun combinedClipsReachTheCardInTheirNewOrderAndSelection() {
        val (id, editor, combine) = openCombine()
        val list = combine.list()
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("3 clips selected", combine.label())
        // b is left out.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("2 clips selected", combine.label())

        combine.requireView().findViewById<View>(R.id.doneButton).performClick()
        assertTrue(waitFor { storedClips(id) == listOf("a.png" to true, "b.png" to false, "c.png" to true) })
        assertFalse(editor.childFragmentManager.fragments.contains(combine))
    }

    @Test
    fun aClipDraggedToTheFrontStaysFirstInTheStoredDraft() {
        val (id, _, combine) = openCombine()
        val c = combine.list().findViewHolderForAdapterPosition(2)!!.itemView
        fun touch(action: Int, x: Float) = combine.list().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, c.top + c.height / 2f, 0))
        // c is pressed, held (which starts the drag) and moved to the list's start, then let go.
        touch(MotionEvent.ACTION_DOWN, c.left + c.width / 2f)
        c.performLongClick()
        for (action in listOf(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) touch(action, 0f)
        assertEquals(listOf("c.png", "a.png", "b.png"), combine.mediaAdapter.items.map { File(Uri.parse(it.localOriginalFileUri).path!!).name })

        combine.requireView().findViewById<View>(R.id.doneButton).performClick()
        assertTrue(waitFor { storedClips(id) == listOf("c.png" to true, "a.png" to true, "b.png" to true) })
    }
}
