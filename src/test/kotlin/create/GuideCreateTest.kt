package create

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.card.add.AddItemFragment
import app.guide.cards.MoveItemAction
import app.guide.create.GuideMode
import app.guide.create2.CreateGuideFragment
import app.guide.create2.GuideAdapter
import app.guide.dao.SelreDexDao
import app.guide.model.GuideCover
import app.guide.model.GuideSection
import app.guide.model.MediaType2
import app.guide.model2.Song
import app.guide.model2.Step
import app.guide.repository.GuideRepository
import app.home.published.ValrivelSectionFragment as PublishedSectionFragment
import app.prefs.AppPrefs
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.MediaProcessingState
import app.selredex.entity.SelreDexEntity
import app.selredex.entity.SelreDexWithRelations
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrivel.android.R
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.formats.FormatsPreviewActivity
import com.valrivel.feature.guide.reorder.ReorderCardsActivity
import com.valrivel.feature.guide.tags.GuideMetadataActivity
import com.valrivel.feature.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.server.Person
import stubs.server.ReplacementServer
import stubs.server.StoredFile
import support.AppRun
import support.AppRun.io
import support.AppRun.waitFor
import support.ServerRule
import java.io.File

/** J11: the guide editor (GuideCreateActivity), opened from the home screen's "my guides" tab: a new draft, its cards and music, validation and publishing to the server. */
@RunWith(RobolectricTestRunner::class)
class GuideCreateTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)
    private lateinit var person: Person

    @Before
    fun setUp() {
        AppRun.startFacebookSdk()
        person = AppRun.signIn(server, "ann@example.com", "ann")
    }

    /** The draft as Room holds it; read off the main thread while the main looper runs (the app's Room transactions may post to it). */
    private fun stored(id: Long): SelreDexWithRelations = io { GlobalContext.get().get<SelreDexDao>().getDraftById(id) }!!

    private val editors = mutableListOf<ActivityController<GuideCreateActivity>>()

    /** Closes the editors, so their scopes end and no saveDraft waiting to resume on the main looper keeps a Room transaction thread after the test. */
    @After
    fun closeEditors() = AppRun.closeEditors(editors)

    private fun open(intent: Intent): Pair<GuideCreateActivity, CreateGuideFragment> {
        val activity = Robolectric.buildActivity(GuideCreateActivity::class.java, intent).also { editors += it }.setup().visible().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CreateGuideFragment>().single()
        assertTrue(waitFor { (activity.viewModel.guide?.selreDex?.rowId ?: 0L) != 0L })
        return activity to fragment
    }

    /** The launcher's home screen, its "my guides" tab, then the published section's create button (the editor opens on its intro sheet). */
    private fun openNewDraftFromHome() = open(AppRun.newDraftFromHome())

    private fun file(name: String) = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }

    private fun media(name: String, page: GuideSection) = LocalMediaEntity(type = MediaType2.Image, pageType = page).apply {
        localOriginalFileUri = Uri.fromFile(file(name)).toString()
        localEditedFileUri = localOriginalFileUri
        state = MediaProcessingState.ToUpload
    }

    /** A draft that passes the editor's checks: a title, a cover picture and one step with text and a picture, its files processed and waiting for upload. */
    private fun publishableDraft(vararg steps: String = arrayOf("Knead the dough"), change: SelreDexEntity.() -> Unit = {}) = io {
        GlobalContext.get().get<GuideRepository>().saveDraft(SelreDexEntity().apply {
            title = "Sourdough"
            cover = GuideCover(media("cover.jpg", GuideSection.Cover), null)
            cards = steps.mapIndexed { index, step ->
                LocalCardEntity().apply {
                    orderno = index + 1
                    title = step
                    type = Step.StepType.STEP
                    localMedia = mutableListOf(media("step$index.jpg", GuideSection.Step))
                }
            }
            change()
        }, false)
    }

    /** A new guide, opened as GuideCreateActivity.launchForResult opens one. */
    private fun openNewDraft() = open(Intent(RuntimeEnvironment.getApplication(), GuideCreateActivity::class.java).putExtra("mode", GuideMode.Create))

    /** A stored draft, opened as the drafts section opens one (GuideCreateActivity.start). */
    private fun openDraft(id: Long) = open(Intent(RuntimeEnvironment.getApplication(), GuideCreateActivity::class.java).putExtra("id", id).putExtra("mode", GuideMode.Create))

    /** The publish button: with no error the metadata screen opens; its OK result publishes. */
    private fun publish(fragment: CreateGuideFragment) {
        fragment.requireView().findViewById<View>(R.id.publishButton).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GuideMetadataActivity::class.java.name, started.component!!.className)
        fragment.onActivityResult(fragment.REQUEST_PREVIEW, Activity.RESULT_OK, null)
    }

    @Test
    fun publishedDraftIsOnTheServer() {
        val (activity, fragment) = openDraft(publishableDraft())
        publish(fragment)

        assertTrue(waitFor(30_000) { server.store.guides.values.any { it.published } })
        val guide = server.store.guides.values.single()
        assertEquals(person.id, guide.personId)
        assertEquals("Sourdough", guide.title)
        assertEquals(listOf("step" to "Knead the dough"), guide.cards.map { it.type to it.title })
    }

    @Test
    fun publishTheServerRefusesShowsTheErrorAndStoresNoGuide() {
        val (activity, fragment) = openDraft(publishableDraft())
        // Signed out meanwhile: the server refuses the guide.
        GlobalContext.get().get<AppPrefs>().saveAuthToken(null)
        publish(fragment)

        assertTrue(waitFor(30_000) { activity.supportFragmentManager.findFragmentByTag(activity.dialogTag) != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag(activity.dialogTag) as DialogFragment
        assertTrue(activity.getString(R.string.error_update_guide) in AppRun.texts(dialog.dialog!!.window!!.decorView))
        assertTrue(server.store.guides.isEmpty())
    }

    @Test
    fun cardsMovedInTheReorderScreenAreStoredInTheirNewOrder() {
        val (_, fragment) = openDraft(publishableDraft("Mix", "Bake"))
        fragment.requireView().findViewById<View>(R.id.reorderButton).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ReorderCardsActivity::class.java.name, started.component!!.className)
        val reorder = Robolectric.buildActivity(ReorderCardsActivity::class.java, started).setup().get()
        assertTrue(waitFor { reorder.adapter.steps.size == 2 })

        MoveItemAction(reorder)(0, 1)
        reorder.onBackPressed()

        val id = started.getLongExtra("id", 0)
        assertTrue(waitFor { stored(id).cards.orEmpty().sortedBy { it.card.orderno }.map { it.card.title } == listOf("Bake", "Mix") })
        assertTrue(waitFor { reorder.isFinishing })
    }

    @Test
    fun cardDeletedInTheReorderScreenLeavesTheDraftAndOtherDrafts() {
        val (_, fragment) = openDraft(publishableDraft("Mix", "Bake"))
        fragment.requireView().findViewById<View>(R.id.reorderButton).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val reorder = Robolectric.buildActivity(ReorderCardsActivity::class.java, started).setup().visible().get()
        assertTrue(waitFor { reorder.adapter.steps.size == 2 })
        // Another draft whose row id is the id of the card that will be deleted.
        val bake = reorder.adapter.steps.single { it.localCard.card.title == "Bake" }.localCard.card.rowId
        val other = io { GlobalContext.get().get<GuideRepository>().saveDraft(SelreDexEntity().apply { rowId = bake; title = "Other" }, false) }
        assertEquals(bake, other)

        val grid = reorder.findViewById<RecyclerView>(R.id.cardsGrid)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(reorder.adapter.steps.indexOfFirst { it.localCard.card.rowId == bake })!!.itemView.performClick()
        reorder.findViewById<View>(R.id.deleteButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        reorder.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.findViewById<View>(R.id.button_primary).performClick()
        reorder.onBackPressed()

        val id = started.getLongExtra("id", 0)
        assertTrue(waitFor { reorder.isFinishing })
        assertEquals(listOf("Mix"), stored(id).cards.orEmpty().map { it.card.title })
        assertEquals("Other", stored(other).selreDex.title)
    }

    @Test
    fun cardDeletedInTheEditorAfterItsDialogIsGoneFromTheDraft() {
        val (activity, fragment) = openDraft(publishableDraft("Mix", "Bake"))
        val id = activity.viewModel.guide!!.selreDex.rowId
        // The editor's list: the cover, the cards, the "add cards" card; "Bake" is the second card.
        assertTrue(waitFor { fragment.previewAdapter!!.itemCount == 4 })
        fragment.onItemRemoved(2)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("dialog") as DialogFragment
        assertTrue(activity.getString(R.string.are_you_sure_you_want_delete_card, activity.getString(R.string.card_number, 2)) in AppRun.texts(dialog.dialog!!.window!!.decorView))
        dialog.dialog!!.findViewById<View>(R.id.button_primary).performClick()

        assertTrue(waitFor { stored(id).cards.orEmpty().map { it.card.title } == listOf("Mix") })
    }

    @Test
    fun emptyCardIsDeletedWithoutADialog() {
        val (activity, fragment) = openDraft(publishableDraft("Mix") { cards = cards!! + LocalCardEntity().apply { orderno = 2; type = Step.StepType.INFO } })
        val id = activity.viewModel.guide!!.selreDex.rowId
        assertTrue(waitFor { fragment.previewAdapter!!.itemCount == 4 })
        fragment.onItemRemoved(2)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(fragment.childFragmentManager.findFragmentByTag("dialog"))
        assertTrue(waitFor { stored(id).cards.orEmpty().map { it.card.title } == listOf("Mix") })
    }

    @Test
    fun publishIsRefusedWithTheFirstMissingPartNamed() {
        fun refusal(draft: Long): String {
            val (_, fragment) = openDraft(draft)
            fragment.requireView().findViewById<View>(R.id.publishButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            val dialog = fragment.childFragmentManager.findFragmentByTag("dialog") as DialogFragment
            return dialog.dialog!!.findViewById<TextView>(R.id.error).text.toString()
        }
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.cover_image_required_error), refusal(publishableDraft { cover = null }))
        assertEquals(app.getString(R.string.cards_count_error), refusal(publishableDraft { cards = emptyList() }))
        assertEquals(app.getString(R.string.cards_missing_media_error, 2, 60), refusal(publishableDraft("Mix", "Bake") { cards!![1].localMedia = mutableListOf() }))
        assertEquals(app.getString(R.string.cards_missing_instructions_error, 1, 60), refusal(publishableDraft("Mix") { cards!![0].title = null }))
    }

    @Test
    fun newGuideFromHomeIsADraftWithTheTextCardAdded() {
        val (activity, fragment) = openNewDraftFromHome()
        val id = activity.viewModel.guide!!.selreDex.rowId
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) == 2 })
        // The trailing "add cards" card: its text (info) button.
        list.scrollToPosition(1)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        AppRun.pastClickDebounce()
        (list.findViewHolderForAdapterPosition(1) as GuideAdapter.AddCardsHolder).addInfoView.performClick()

        assertTrue(waitFor { stored(id).cards.orEmpty().size == 1 })
        assertEquals(Step.StepType.INFO, stored(id).cards!!.single().card.type)
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun addCardButtonOpensTheCardTypesAndTheChosenTypeIsAdded() {
        val (activity, fragment) = openNewDraftFromHome()
        val id = activity.viewModel.guide!!.selreDex.rowId
        fragment.requireView().findViewById<View>(R.id.addCardOpen).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val types = fragment.childFragmentManager.findFragmentById(R.id.stylesContainer) as AddItemFragment
        types.requireView().findViewById<View>(R.id.addStep).performClick()

        assertTrue(waitFor { stored(id).cards.orEmpty().map { it.card.type } == listOf(Step.StepType.STEP) })
        assertNull(fragment.childFragmentManager.findFragmentById(R.id.stylesContainer))
    }

    @Test
    fun previewButtonOpensTheFormatsPreviewOnceTheDraftsMediaAreProcessed() {
        val (activity, fragment) = openDraft(publishableDraft())
        fragment.requireView().findViewById<View>(R.id.previewOpen).performClick()
        var started: Intent? = null
        assertTrue(waitFor(30_000) { (started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.also { started = it }) != null })
        assertEquals(FormatsPreviewActivity::class.java.name, started!!.component!!.className)
        assertEquals(activity.viewModel.guide!!.selreDex.rowId, started!!.getLongExtra("page_id", -1))
    }

    @Test
    fun musicPickedForTheDraftIsStoredAndRemoved() {
        val (activity, fragment) = openDraft(publishableDraft())
        val id = activity.viewModel.guide!!.selreDex.rowId
        fragment.onActivityResult(fragment.musicRequestCode, Activity.RESULT_OK, Intent().putExtra("data1", Song("http://127.0.0.1/songs/calm.mp3", "Calm")))
        assertTrue(waitFor { stored(id).selreDex.musicUrl == "http://127.0.0.1/songs/calm.mp3" })
        // The picker closed after the song was removed: RESULT_OK with no song.
        fragment.onActivityResult(fragment.musicRequestCode, Activity.RESULT_OK, Intent())
        assertTrue(waitFor { stored(id).selreDex.musicUrl == null })
        assertNull(activity.viewModel.guide!!.selreDex.musicUrl)
    }

    @Test
    fun guideImportedFromAWebPageFillsTheDraft() {
        // The page and its pictures in the replacement server's storage.
        val picture = StoredFile(ByteArray(64) { it.toByte() }, "image/jpeg")
        server.store.files["media/u/cover.jpg"] = picture
        server.store.files["media/u/whisk.jpg"] = picture
        server.store.files["media/u/pancakes.html"] = StoredFile("""<html><head><script type="application/ld+json">
            {"@type": "HowTo", "name": "Pancakes", "image": "${server.url}/s3/media/u/cover.jpg", "step": [{"text": "Whisk", "image": "${server.url}/s3/media/u/whisk.jpg"}, {"text": "Fry"}]}
            </script></head></html>""".toByteArray(), "text/html")
        // The intro sheet's import, then the page's address.
        val (activity, _) = openNewDraftFromHome()
        activity.importDialog.findViewById<View>(R.id.importGuide)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val link = (activity.supportFragmentManager.findFragmentByTag(activity.dialogTag) as DialogFragment).dialog!!
        link.findViewById<EditText>(R.id.input).setText("${server.url}/s3/media/u/pancakes.html")
        link.findViewById<View>(R.id.button_primary).performClick()

        val id = activity.viewModel.guide!!.selreDex.rowId
        assertTrue(waitFor(30_000) { stored(id).cards.orEmpty().size == 2 })
        val draft = stored(id)
        assertEquals("Pancakes", draft.selreDex.title)
        assertEquals(listOf("Whisk", "Fry"), draft.cards!!.sortedBy { it.card.orderno }.map { it.card.title })
        assertEquals(1, draft.cards!!.sumOf { it.card.localMedia.size })
        assertTrue(File(Uri.parse(draft.selreDex.cover!!.stillMedia!!.localOriginalFileUri).path!!).exists())
    }

    @Test
    fun draftWithoutATitleIsNotPublished() {
        val (activity, fragment) = openNewDraft()
        fragment.requireView().findViewById<View>(R.id.publishButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.childFragmentManager.findFragmentByTag("dialog") as DialogFragment
        assertEquals(activity.getString(R.string.title_required_error), dialog.dialog!!.findViewById<TextView>(R.id.error).text.toString())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
