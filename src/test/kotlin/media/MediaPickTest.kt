package media

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.guide.model.MediaType
import app.guide.speed.SliderValueFragment
import app.media.pick.MediaPickFragment
import app.selredex.entity.LocalMediaEntity
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AppRun
import support.AppRun.tap
import support.AppRun.waitFor
import support.EditorRule
import java.io.File

/**
 * The media pick tool (MediaPickFragment) as the advanced editor opens it: the speed button of a stored draft's
 * card holding the picture a, a video and the picture c lets only the video be picked, and hands the clip picked on
 * to the speed tool.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPickTest {
    @get:Rule
    val run = EditorRule()

    private fun picture(name: String) = LocalMediaEntity(type = MediaType.Image).apply {
        localOriginalFileUri = Uri.fromFile(File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(ByteArray(64)) }).toString()
    }

    private fun MediaPickFragment.item(position: Int): View = requireView().findViewById<RecyclerView>(R.id.mediaList).run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 400)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun onlyTheVideoCanBePickedForTheSpeedAndThePickedClipIsHandedOn() {
        val activity = AppRun.openDraft(run.editors, listOf(picture("a.png"), AppRun.videoMedia(), picture("c.png")))
        val advanced = AppRun.openAdvanced(activity)
        val pick = advanced.tap<MediaPickFragment>(advanced.vb.speedButton)
        assertEquals(listOf(false, true, false), (0..2).map { pick.item(it).isEnabled })
        pick.item(1).performClick()
        var speed: SliderValueFragment? = null
        assertTrue(waitFor { advanced.childFragmentManager.fragments.filterIsInstance<SliderValueFragment>().singleOrNull()?.also { speed = it } != null })
        assertTrue(waitFor { speed!!.viewModel.media.value?.localOriginalFileUri?.endsWith("/clip.mp4") == true })
    }

    @Test
    fun theFilterOfACardOfPicturesOffersAllItsClipsAtOnce() {
        val advanced = AppRun.openAdvanced(AppRun.openDraft(run.editors, listOf(picture("a.png"), picture("c.png"))))
        val pick = advanced.tap<MediaPickFragment>(advanced.vb.filterButton)
        var picked: List<LocalMediaEntity>? = null
        pick.pickViewModel.mediaLiveData.observeForever { picked = it }
        // The All card ends the list (clips of one type only).
        pick.item(2).findViewById<View>(R.id.cardView).performClick()
        assertEquals(2, picked?.size)
    }
}
