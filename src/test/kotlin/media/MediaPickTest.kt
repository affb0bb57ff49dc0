package media

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.guide.model.MediaType2
import app.guide.model2.MultipleMediaConfig
import app.guide.model2.Step
import app.media.pick.MediaPickFragment
import app.selredex.entity.LocalMediaEntity
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import java.io.File

/**
 * J17's media pick tool (MediaPickFragment) on a step card of a stored draft, opened in the guide editor's activity
 * with the arguments the advanced editor gives it (the card type under "data_1", the card id under "data_2", the
 * pick rules under "data_3"); a plain parent fragment holds it here (AdvancedModeTest opens the tools through the advanced editor).
 */
@RunWith(RobolectricTestRunner::class)
class MediaPickTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private val editors = mutableListOf<ActivityController<GuideCreateActivity>>()

    @Before
    fun setUp() {
        AppRun.startFacebookSdk()
        AppRun.signIn(server, "ann@example.com", "ann")
    }

    @After
    fun closeEditors() = AppRun.closeEditors(editors)

    /** A draft whose step card holds the picture a, the video b and the picture c; the pick tool is open on it. */
    private fun openPick(config: MultipleMediaConfig?): MediaPickFragment {
        val app = RuntimeEnvironment.getApplication()
        fun clip(name: String, type: MediaType2) = LocalMediaEntity(type = type).apply {
            localOriginalFileUri = Uri.fromFile(File(app.filesDir, name).apply { writeBytes(ByteArray(64)) }).toString()
            trimStartMs = 0
            trimEndMs = 3000
        }
        val activity = AppRun.openDraft(editors, listOf(clip("a.png", MediaType2.Image), clip("b.mp4", MediaType2.Video), clip("c.png", MediaType2.Image)))
        val editor = Fragment(R.layout.fragment_base)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        val pick = MediaPickFragment().apply {
            arguments = android.os.Bundle().apply {
                putSerializable("data_1", Step.StepType.STEP)
                putLong("data_2", activity.viewModel.guide!!.cards!!.single().card.rowId)
                putParcelable("data_3", config)
                putBoolean("EXTRA_ALLOW_EDIT_ALL", true)
            }
        }
        editor.childFragmentManager.beginTransaction().add(R.id.baseFragmentContent, pick).addToBackStack(null).commit()
        editor.childFragmentManager.executePendingTransactions()
        return pick
    }

    private fun MediaPickFragment.item(position: Int): View = requireView().findViewById<RecyclerView>(R.id.mediaList).run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 400)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun names(media: List<LocalMediaEntity>?) = media?.map { File(Uri.parse(it.localOriginalFileUri).path!!).name }

    @Test
    fun aPickedClipOrTheWholeCardIsHandedOn() {
        val pick = openPick(null)
        var picked: List<LocalMediaEntity>? = null
        pick.pickViewModel.mediaLiveData.observeForever { picked = it }
        pick.item(1).performClick()
        assertEquals(listOf("b.mp4"), names(picked))
        // The All card ends the list.
        pick.item(3).findViewById<View>(R.id.cardView).performClick()
        assertEquals(listOf("a.png", "b.mp4", "c.png"), names(picked))
    }

    @Test
    fun onlyClipsOfTheAllowedTypeCanBePicked() {
        val pick = openPick(MultipleMediaConfig(allowedType = MediaType2.Video))
        assertEquals(listOf(false, true, false), (0..2).map { pick.item(it).isEnabled })
    }
}
