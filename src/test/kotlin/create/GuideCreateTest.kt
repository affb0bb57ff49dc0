/*
 * Drives the guide editor under Robolectric against an in-process replacement server, signed in as
 * one person before each test. A test opens the editor either from the home screen on a new draft
 * or on a draft saved beforehand through GuideRepository. It then acts through views and fragment
 * methods, and polls with waitFor until Room or the server's store shows the result. Room is read
 * through io, off the main thread. Every editor opened is kept in editors and closed after the
 * test. A draft must be saved before openDraft can open it by row id.
 */
package create

import android.app.Activity
import android.Manifest
import android.content.ContentValues
import android.provider.MediaStore
import androidx.viewpager.widget.ViewPager
import app.linkinput.LinkInputDialog
import app.guide.fontselector.FontListAdapter
import app.guide.fontselector.FontSelectorFragment
import app.guide.style.preset.PresetFragment
import app.guide.style.preset.PresetTheme
import app.guide.stylecolor.StyleColorFragment
import app.theme.base.ThemeFragment
import app.ui.progress.PublishProgressDialog
import app.guide.verify.VerificationDialog
import com.valrivel.feature.guide.camera.CameraActivity
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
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
import app.guide.model.MediaType
import app.guide.model2.MediaLabel
import app.guide.model2.Song
import app.guide.model2.Step
import app.guide.repository.GuideRepository
import app.home.published.ValrivelSectionFragment as PublishedSectionFragment
import app.prefs.AppPrefs
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalProductV2InstanceEntity
import app.valrivel.model.LibraryProductV2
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
import com.valrivel.feature.guide.reorder.metadata.GuideMetadataActionActivity
import com.valrivel.feature.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import support.colourOf
import support.count
import support.item
import support.laidOut
import support.photosInTheGallery
import support.publish
import support.stepsFromTheGallery
import support.uploaded
import java.io.File

/** The guide editor (GuideCreateActivity), opened from the home screen's "my guides" tab: a new draft, its cards and music, validation and publishing to the server. */
@RunWith(RobolectricTestRunner::class)
class GuideCreateTest {
    /**
     * Each test instance gets its own server; tests read its store for published guides, products
     * and served files.
     */
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)
    /**
     * Set in setUp. publishedDraftIsOnTheServer checks that a published guide belongs to this
     * person.
     */
    private lateinit var person: Person

    @Before
    fun setUp() {
        AppRun.startFacebookSdk()
        // Every guide a test publishes is owned by this account on the server.
        person = AppRun.signIn(server, "ann@example.com", "ann")
    }

    /** The draft as Room holds it; read off the main thread while the main looper runs (the app's Room transactions may post to it). */
    private fun stored(id: Long): SelreDexWithRelations = io { GlobalContext.get().get<SelreDexDao>().getDraftById(id) }!!

    /**
     * recreate() swaps the activity inside its controller, so the turn-the-screen tests read the
     * new activity from editors.last().
     */
    private val editors = mutableListOf<ActivityController<GuideCreateActivity>>()

    /** Closes the editors, so their scopes end and no saveDraft waiting to resume on the main looper keeps a Room transaction thread after the test. */
    @After
    fun closeEditors() = AppRun.closeEditors(editors)

    /**
     * Returns the activity and its only CreateGuideFragment; single() fails if the editor shows
     * none or more than one.
     */
    private fun open(intent: Intent): Pair<GuideCreateActivity, CreateGuideFragment> {
        // The controller is added before setup(), so it is closed after the test even if setup
        // throws.
        val activity = Robolectric.buildActivity(GuideCreateActivity::class.java, intent).also { editors += it }.setup().visible().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CreateGuideFragment>().single()
        // The row id stays 0 until the editor has stored its draft, and tests that read
        // stored(rowId) need a real row.
        assertTrue(waitFor { (activity.viewModel.guide?.selreDex?.rowId ?: 0L) != 0L })
        return activity to fragment
    }

    /** The launcher's home screen, its "my guides" tab, then the published section's create button (the editor opens on its intro sheet). */
    private fun openNewDraftFromHome() = open(AppRun.newDraftFromHome())

    /**
     * Writes 64 bytes, 0 to 63, into the app's files dir; a second call with the same name
     * overwrites the file.
     */
    private fun file(name: String) = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }

    /**
     * The original and edited uris point at the same file, and the ToUpload state marks the media
     * as processed and waiting for upload.
     */
    private fun media(name: String, page: GuideSection) = LocalMediaEntity(type = MediaType.Image, pageType = page).apply {
        localOriginalFileUri = Uri.fromFile(file(name)).toString()
        localEditedFileUri = localOriginalFileUri
        state = MediaProcessingState.ToUpload
    }

    /** A draft that passes the editor's checks: a title, a cover picture and one step with text and a picture, its files processed and waiting for upload. */
    private fun publishableDraft(vararg steps: String = arrayOf("Knead the dough"), change: SelreDexEntity.() -> Unit = {}) = io {
        // saveDraft returns the new row id, which openDraft and stored take.
        GlobalContext.get().get<GuideRepository>().saveDraft(SelreDexEntity().apply {
            title = "Sourdough"
            cover = GuideCover(media("cover.jpg", GuideSection.Cover), null)
            cards = steps.mapIndexed { index, step ->
                LocalCardEntity().apply {
                    // orderno counts from 1, so the first step is card number 1 in the editor's
                    // messages.
                    orderno = index + 1
                    title = step
                    type = Step.StepType.STEP
                    localMedia = mutableListOf(media("step$index.jpg", GuideSection.Step))
                }
            }
            // The change runs after the fields are set, so a test can null the cover, empty the
            // cards or alter one card.
            change()
        }, false)
    }

    /** A new guide, opened as GuideCreateActivity.launchForResult opens one. */
    private fun openNewDraft() = open(Intent(RuntimeEnvironment.getApplication(), GuideCreateActivity::class.java).putExtra("mode", GuideMode.Create))

    /** A stored draft, opened as the drafts section opens one (GuideCreateActivity.start). */
    private fun openDraft(id: Long) = open(Intent(RuntimeEnvironment.getApplication(), GuideCreateActivity::class.java).putExtra("id", id).putExtra("mode", GuideMode.Create))

    /** The editor showed each media's "Tap to edit" once: the draft now stores its media without it. */
    private fun tapToEditShown(id: Long) = waitFor {
        // The cover's still media is cast to LocalMediaEntity so its label can be checked with the
        // cards' media; a missing cover adds nothing to the list.
        stored(id).let { draft -> (draft.cards.orEmpty().flatMap { it.card.localMedia } + listOfNotNull(draft.selreDex.cover?.stillMedia as LocalMediaEntity?)).all { it.mediaLabel == MediaLabel.None } }
    }

    /** The draft's cards as stored, in order: each one's title and the colour of its picture's middle. */
    private fun cardsOf(id: Long) = stored(id).cards.orEmpty().sortedBy { it.card.orderno }.map { card ->
        card.card.title to card.card.localMedia.single().localOriginalFileUri!!.let { colourOf(File(Uri.parse(it).path!!).readBytes()) }
    }

    /**
     * Home's create button, then the editor's own buttons: the cover's photo from the camera, three step cards from the
     * gallery; in the reorder screen the last card moved first and the middle one deleted; the titles typed; a preset, a
     * colour and a font chosen; then the publish, through the metadata screen and the progress dialog.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGuideMadeFromHomeIsPublishedWithItsCardsInTheOrderShown() {
        // Granted up front so neither the camera nor the gallery stops for a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val (activity, fragment) = openNewDraftFromHome()
        val id = activity.viewModel.guide!!.selreDex.rowId
        // A new draft shows two items, the cover and the trailing "add cards" card.
        assertTrue(waitFor { count(fragment) == 2 })

        // The cover: its camera, in photo mode.
        AppRun.pastClickDebounce()
        fragment.item(0).findViewById<View>(R.id.cameraIcon).performClick()
        // Robolectric records the started intent without launching it, so the test builds the
        // camera from that intent itself.
        val cameraRequest = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CameraActivity::class.java.name, cameraRequest.component!!.className)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, cameraRequest).setup().visible().get()
        camera.findViewById<ViewPager>(R.id.vpCameraMode).currentItem = 0
        AppRun.pastClickDebounce()
        camera.findViewById<View>(R.id.btnCapture).performClick()
        // The capture writes a file before the camera finishes, hence the longer wait.
        assertTrue(waitFor(30_000) { camera.isFinishing })
        // Replaying the result with the same intent matches it to the editor's pending request.
        shadowOf(activity).receiveResult(cameraRequest, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        assertTrue(waitFor { stored(id).selreDex.cover?.stillMedia != null })
        assertTrue(tapToEditShown(id))
        // The cover item's text is the guide's title, later checked on the server as "Sourdough".
        fragment.item(0).findViewById<EditText>(R.id.description).setText("Sourdough")

        // Three step cards from the gallery: red, green, blue.
        photosInTheGallery("red", "lime", "blue")
        stepsFromTheGallery(activity, fragment, 3)
        assertTrue(waitFor(30_000) { stored(id).cards.orEmpty().size == 3 })
        // The picked cards have no title yet; the photo written as "lime" reads back through
        // colourOf as green.
        assertEquals(listOf(null to "red", null to "green", null to "blue"), cardsOf(id))
        // Step pages: a picture's own time makes it a video (LocalMediaEntity.needsImageFrameTiming).
        assertEquals(List(3) { GuideSection.Step }, stored(id).cards.orEmpty().map { it.card.localMedia.single().pageType })
        // Each card looked at.
        (1..3).forEach { fragment.item(it) }
        // Binding each card is what clears its label.
        assertTrue(tapToEditShown(id))

        // The reorder screen: blue dragged to the front, green selected and deleted.
        fragment.requireView().findViewById<View>(R.id.reorderButton).performClick()
        val reorderRequest = shadowOf(activity).nextStartedActivityForResult.intent
        val reorder = Robolectric.buildActivity(ReorderCardsActivity::class.java, reorderRequest).setup().visible().get()
        assertTrue(waitFor { reorder.adapter.steps.size == 3 })
        // From red, green, blue: moving 2 to 1 gives red, blue, green; moving 1 to 0 then gives
        // blue, red, green.
        MoveItemAction(reorder)(2, 1)
        MoveItemAction(reorder)(1, 0)
        // Its "Add link" opens the metadata actions, a screen the app declares.
        reorder.findViewById<View>(R.id.addLink).performClick()
        val addLink = shadowOf(reorder).nextStartedActivityForResult.intent
        // The intent is only resolved against the app's manifest; the metadata screen is never
        // started.
        assertEquals(GuideMetadataActionActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(addLink, 0)!!.activityInfo.name)
        // After the two moves, position 2 is the green card; laidOut makes sure its view holder
        // exists.
        reorder.findViewById<RecyclerView>(R.id.cardsGrid).laidOut().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        reorder.findViewById<View>(R.id.deleteButton).performClick()
        // The delete confirmation's dialog fragment is added on the main looper, so the looper
        // must run before the dialog can be found.
        shadowOf(Looper.getMainLooper()).idle()
        reorder.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.findViewById<View>(R.id.button_primary).performClick()
        // Going back finishes the reorder screen with its result, which the editor receives below.
        reorder.onBackPressed()
        assertTrue(waitFor { reorder.isFinishing })
        shadowOf(activity).receiveResult(reorderRequest, shadowOf(reorder).resultCode, shadowOf(reorder).resultIntent)
        // Cover, blue, red and the "add cards" card: green is gone.
        assertTrue(waitFor { count(fragment) == 4 })

        // The titles, typed into the cards as the editor shows them.
        fragment.item(1).findViewById<EditText>(R.id.description).setText("Mix")
        fragment.item(2).findViewById<EditText>(R.id.description).setText("Bake")
        // Titles follow the new order, so "Mix" lands on blue and "Bake" on red.
        assertTrue(waitFor { cardsOf(id) == listOf("Mix" to "blue", "Bake" to "red") })

        // The styles: a preset, then in its custom tile's screen a colour and a title font.
        fragment.requireView().findViewById<View>(R.id.stylesOpenSmall).performClick()
        assertTrue(waitFor { fragment.childFragmentManager.fragments.filterIsInstance<PresetFragment>().firstOrNull()?.view != null })
        val presets = fragment.childFragmentManager.fragments.filterIsInstance<PresetFragment>().single()
        val themes = presets.binding.secondList
        assertTrue(waitFor { (themes.adapter?.itemCount ?: 0) > 2 })
        // The last displayed item is the preset to choose; its category is what the draft's theme
        // style must become.
        val preset = presets.viewModel.displayedItems.last() as PresetTheme.ThemeItem
        themes.scrollToPosition(presets.viewModel.displayedItems.lastIndex)
        // The list is scrolled, then laid out, because a holder exists only for a row that has
        // been laid out.
        themes.laidOut().findViewHolderForAdapterPosition(presets.viewModel.displayedItems.lastIndex)!!.itemView.findViewById<View>(R.id.themeItem).performClick()
        assertTrue(waitFor { stored(id).selreDex.theme?.style == preset.category })
        themes.scrollToPosition(0)
        // Position 0 is the custom tile, which opens ThemeFragment in the editor's child
        // fragments.
        themes.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.themeItem).performClick()
        assertTrue(waitFor { fragment.childFragmentManager.fragments.filterIsInstance<ThemeFragment>().firstOrNull()?.view != null })
        val custom = fragment.childFragmentManager.fragments.filterIsInstance<ThemeFragment>().single()
        assertTrue(waitFor { custom.childFragmentManager.fragments.filterIsInstance<StyleColorFragment>().firstOrNull()?.view != null })
        val colours = custom.childFragmentManager.fragments.filterIsInstance<StyleColorFragment>().single().requireView().findViewById<RecyclerView>(R.id.colorsList)
        assertTrue(waitFor { (colours.adapter?.itemCount ?: 0) > 2 })
        colours.laidOut().findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.colorItem).performClick()
        // Any colour other than the preset's own shows the pick was stored.
        assertTrue(waitFor { stored(id).selreDex.theme?.primaryColor != preset.primaryColor })
        // Page 1 of the custom screen holds the font selectors.
        custom.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        assertTrue(waitFor { custom.childFragmentManager.fragments.filterIsInstance<FontSelectorFragment>().firstOrNull()?.view != null })
        val titleFonts = custom.childFragmentManager.fragments.filterIsInstance<FontSelectorFragment>().single().requireView()
            .findViewById<View>(R.id.titleFontSelector).findViewById<ViewPager2>(R.id.viewPager)
        assertTrue(waitFor { (titleFonts.adapter?.itemCount ?: 0) > 2 })
        val font = (titleFonts.adapter as FontListAdapter).items[2].type
        // Paging the title font pager to item 2 selects that font; no tap is needed.
        titleFonts.currentItem = 2
        assertTrue(waitFor { stored(id).selreDex.theme?.primaryFont == font.title })
        // Kept here to compare with the theme the server receives after publishing.
        val theme = stored(id).selreDex.theme!!
        // The cards stay.
        assertEquals(listOf("Mix" to "blue", "Bake" to "red"), cardsOf(id))
        // Called once for each of the two style screens opened above; the idle lets the pops run
        // before publishing.
        fragment.popBackStackIfNeeded()
        fragment.popBackStackIfNeeded()
        shadowOf(Looper.getMainLooper()).idle()

        publish(fragment)
        assertTrue(waitFor { fragment.childFragmentManager.findFragmentByTag("dialog") is PublishProgressDialog })
        // The editor finishes only after the upload and publish complete, which can take long
        // under Robolectric.
        assertTrue(waitFor(60_000) { activity.isFinishing })
        val guide = server.store.guides.values.single { it.published }
        assertEquals("Sourdough", guide.title)
        assertEquals(theme.primaryColor, guide.theme!!["primaryColor"])
        // Each media is the file uploaded to the server's storage.
        assertEquals(listOf("Mix" to "blue", "Bake" to "red"), guide.cards.sortedBy { it.orderno }.map { it.title to colourOf(server.uploaded(it.media!!)) })
        // The finished-product media is the first card's picture, blue.
        assertEquals("blue", colourOf(server.uploaded(guide.finishedProductMedia.single())))

        // Home: the draft is gone from the drafts, the guide is in the Published tab.
        val home = AppRun.startHome()
        // The myJumpropes item is the "my guides" tab; the idle lets its fragment be added.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.myJumpropes
        shadowOf(Looper.getMainLooper()).idle()
        val root = home.findViewById<View>(R.id.fragmentContainer)
        home.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        // Frames pass as the tab waits, so its grid is laid out with what it loaded.
        assertTrue(waitFor(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); "Sourdough" in AppRun.texts(root) })
        home.findViewById<ViewPager2>(R.id.viewPager).currentItem = 0
        // GuideRepository.getGuides returns the stored drafts; after the publish none is left.
        assertTrue(waitFor { io { GlobalContext.get().get<GuideRepository>().getGuides() }.isEmpty() })
    }

    @Test
    fun aDraftWhoseMediaFailToProcessIsNotPublishedAndSaysWhichCard() {
        // The second card's picture is no picture: it can't be processed (the others are, and wait for upload).
        val (activity, fragment) = openDraft(publishableDraft("Mix", "Bake") { cards!![1].localMedia.single().state = MediaProcessingState.ToProcess })
        publish(fragment)

        // The expected message is built from the app's own strings with card number 2 and the name
        // of the step that failed.
        val failure = activity.getString(R.string.error_media_processing_failed, activity.getString(R.string.card_number, 2), activity.getString(R.string.process))
        assertTrue(waitFor(30_000) { failure in AppRun.texts(activity.window.decorView) })
        // The draft never reaches the server and the editor stays open.
        assertTrue(server.store.guides.isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPickedVideoThatIsNoVideoIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A photo, then a newer "video" that is none.
        photosInTheGallery("red")
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val clip = resolver.insert(MediaStore.Video.Media.getContentUri("external"), ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "VID_0.mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
            // A DATE_TAKEN five seconds ahead makes the fake video the gallery's newest item,
            // ahead of the photo.
            put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis() + 5_000)
        })!!
        // The file gets 64 plain bytes, so the entry is a video by its content uri only.
        resolver.openOutputStream(clip)!!.use { it.write(ByteArray(64) { it.toByte() }) }
        val (activity, fragment) = openNewDraftFromHome()
        assertTrue(waitFor { count(fragment) == 2 })

        stepsFromTheGallery(activity, fragment, 2)
        assertTrue(waitFor(30_000) { activity.getString(R.string.media_not_supported) in AppRun.texts(activity.window.decorView) })
        // The photo's card only.
        assertEquals(listOf(null to "red"), cardsOf(activity.viewModel.guide!!.selreDex.rowId))
    }

    @Test
    fun publishedDraftIsOnTheServer() {
        val (activity, fragment) = openDraft(publishableDraft())
        publish(fragment)

        assertTrue(waitFor(30_000) { server.store.guides.values.any { it.published } })
        val guide = server.store.guides.values.single()
        assertEquals(person.id, guide.personId)
        assertEquals("Sourdough", guide.title)
        // The server stores the card type as the string "step" for Step.StepType.STEP.
        assertEquals(listOf("step" to "Knead the dough"), guide.cards.map { it.type to it.title })
    }

    @Test
    fun publishTheServerRefusesShowsTheErrorAndStoresNoGuide() {
        val (activity, fragment) = openDraft(publishableDraft())
        // Signed out meanwhile: the server refuses the guide.
        publish(fragment) { GlobalContext.get().get<AppPrefs>().saveAuthToken(null) }

        // The refusal is shown in the activity's own fragment manager under dialogTag, not in the
        // fragment's.
        assertTrue(waitFor(30_000) { activity.supportFragmentManager.findFragmentByTag(activity.dialogTag) != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag(activity.dialogTag) as DialogFragment
        assertTrue(activity.getString(R.string.error_update_guide) in AppRun.texts(dialog.dialog!!.window!!.decorView))
        assertTrue(server.store.guides.isEmpty())
    }

    @Test
    fun cardsMovedInTheReorderScreenAreStoredInTheirNewOrder() {
        // openDraft takes the row id that publishableDraft returns.
        val (_, fragment) = openDraft(publishableDraft("Mix", "Bake"))
        fragment.requireView().findViewById<View>(R.id.reorderButton).performClick()
        // The reorder screen's intent is read from the application's record of started activities.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ReorderCardsActivity::class.java.name, started.component!!.className)
        val reorder = Robolectric.buildActivity(ReorderCardsActivity::class.java, started).setup().get()
        assertTrue(waitFor { reorder.adapter.steps.size == 2 })

        // Moving 0 to 1 turns Mix, Bake into Bake, Mix.
        MoveItemAction(reorder)(0, 1)
        reorder.onBackPressed()

        // The reorder screen carries the draft's row id in its "id" extra.
        val id = started.getLongExtra("id", 0)
        assertTrue(waitFor { stored(id).cards.orEmpty().sortedBy { it.card.orderno }.map { it.card.title } == listOf("Bake", "Mix") })
        // Going back both stores the new order and finishes the screen.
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
        // saveDraft kept the given row id, so a card and a draft share the same number.
        assertEquals(bake, other)

        val grid = reorder.findViewById<RecyclerView>(R.id.cardsGrid)
        // Measuring and laying out the grid at a fixed size creates the view holders the click
        // below needs.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(reorder.adapter.steps.indexOfFirst { it.localCard.card.rowId == bake })!!.itemView.performClick()
        reorder.findViewById<View>(R.id.deleteButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        reorder.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.findViewById<View>(R.id.button_primary).performClick()
        reorder.onBackPressed()

        val id = started.getLongExtra("id", 0)
        assertTrue(waitFor { reorder.isFinishing })
        assertTrue(waitFor { stored(id).cards.orEmpty().map { it.card.title } == listOf("Mix") })
        // Deleting the card left the draft that shares its number untouched.
        assertEquals("Other", stored(other).selreDex.title)
    }

    @Test
    fun cardDeletedInTheEditorAfterItsDialogIsGoneFromTheDraft() {
        val (activity, fragment) = openDraft(publishableDraft("Mix", "Bake"))
        val id = activity.viewModel.guide!!.selreDex.rowId
        // The editor's list: the cover, the cards, the "add cards" card; "Bake" is the second card.
        assertTrue(waitFor { fragment.previewAdapter!!.itemCount == 4 })
        // Position 2 is "Bake": the cover is 0 and "Mix" is 1.
        fragment.onItemRemoved(2)
        // The confirmation dialog is added on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("dialog") as DialogFragment
        // The dialog names the card by its number among the cards, 2.
        assertTrue(activity.getString(R.string.are_you_sure_you_want_delete_card, activity.getString(R.string.card_number, 2)) in AppRun.texts(dialog.dialog!!.window!!.decorView))
        dialog.dialog!!.findViewById<View>(R.id.button_primary).performClick()

        assertTrue(waitFor { stored(id).cards.orEmpty().map { it.card.title } == listOf("Mix") })
    }

    @Test
    fun emptyCardIsDeletedWithoutADialog() {
        // The added INFO card has no title and no media, which makes it an empty card.
        val (activity, fragment) = openDraft(publishableDraft("Mix") { cards = cards!! + LocalCardEntity().apply { orderno = 2; type = Step.StepType.INFO } })
        val id = activity.viewModel.guide!!.selreDex.rowId
        assertTrue(waitFor { fragment.previewAdapter!!.itemCount == 4 })
        fragment.onItemRemoved(2)
        shadowOf(Looper.getMainLooper()).idle()

        // No "dialog" fragment means the empty card went without a confirmation.
        assertNull(fragment.childFragmentManager.findFragmentByTag("dialog"))
        assertTrue(waitFor { stored(id).cards.orEmpty().map { it.card.title } == listOf("Mix") })
    }

    @Test
    fun publishIsRefusedWithTheFirstMissingPartNamed() {
        // Each call opens a new editor on the given draft, taps publish and returns the
        // verification dialog's error text. It also checks that no screen was started.
        fun refusal(draft: Long): String {
            val (_, fragment) = openDraft(draft)
            // The publish button is tapped directly here instead of through the publish helper,
            // because only the check's refusal is wanted.
            fragment.requireView().findViewById<View>(R.id.publishButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            val dialog = fragment.childFragmentManager.findFragmentByTag("dialog") as DialogFragment
            return dialog.dialog!!.findViewById<TextView>(R.id.error).text.toString()
        }
        val app = RuntimeEnvironment.getApplication()
        // Each draft below differs from a publishable one in a single part, so the named error is
        // the one the check reaches first.
        assertEquals(app.getString(R.string.cover_image_required_error), refusal(publishableDraft { cover = null }))
        assertEquals(app.getString(R.string.cards_count_error), refusal(publishableDraft { cards = emptyList() }))
        // The error names card 2, the card left without media.
        assertEquals(app.getString(R.string.cards_missing_media_error, 2, 60), refusal(publishableDraft("Mix", "Bake") { cards!![1].localMedia = mutableListOf() }))
        // The only card has no title, so the error names card 1.
        assertEquals(app.getString(R.string.cards_missing_instructions_error, 1, 60), refusal(publishableDraft("Mix") { cards!![0].title = null }))
    }

    @Test
    fun newGuideFromHomeIsADraftWithTheTextCardAdded() {
        val (activity, fragment) = openNewDraftFromHome()
        val id = activity.viewModel.guide!!.selreDex.rowId
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A new draft lists two items, the cover and the "add cards" card.
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) == 2 })
        // The trailing "add cards" card: its text (info) button.
        list.scrollToPosition(1)
        // After the scroll, a fixed-size measure and layout make sure position 1 has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        AppRun.pastClickDebounce()
        (list.findViewHolderForAdapterPosition(1) as GuideAdapter.AddCardsHolder).addInfoView.performClick()

        // The INFO card is stored, and the list grows to three with it.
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
        // The card types open in the styles container and close again once a type is picked.
        val types = fragment.childFragmentManager.findFragmentById(R.id.stylesContainer) as AddItemFragment
        types.requireView().findViewById<View>(R.id.addStep).performClick()

        assertTrue(waitFor { stored(id).cards.orEmpty().map { it.card.type } == listOf(Step.StepType.STEP) })
        // An empty container shows the type list closed after the pick.
        assertNull(fragment.childFragmentManager.findFragmentById(R.id.stylesContainer))
    }

    @Test
    fun previewButtonOpensTheFormatsPreviewOnceTheDraftsMediaAreProcessed() {
        val (activity, fragment) = openDraft(publishableDraft())
        fragment.requireView().findViewById<View>(R.id.previewOpen).performClick()
        var started: Intent? = null
        // nextStartedActivity hands out each intent once, so the first one seen is kept in
        // started, and later polls do not read null instead.
        assertTrue(waitFor(30_000) { (started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.also { started = it }) != null })
        assertEquals(FormatsPreviewActivity::class.java.name, started!!.component!!.className)
        // The preview is opened on the draft's row id, passed as "page_id".
        assertEquals(activity.viewModel.guide!!.selreDex.rowId, started!!.getLongExtra("page_id", -1))
    }

    @Test
    fun musicPickedForTheDraftIsStoredAndRemoved() {
        val (activity, fragment) = openDraft(publishableDraft())
        val id = activity.viewModel.guide!!.selreDex.rowId
        // The music picker's result is fed to the fragment directly, with the song in the "data1"
        // extra.
        fragment.onActivityResult(fragment.musicRequestCode, Activity.RESULT_OK, Intent().putExtra("data1", Song("http://127.0.0.1/songs/calm.mp3", "Calm")))
        assertTrue(waitFor { stored(id).selreDex.musicUrl == "http://127.0.0.1/songs/calm.mp3" })
        // The picker closed after the song was removed: RESULT_OK with no song.
        fragment.onActivityResult(fragment.musicRequestCode, Activity.RESULT_OK, Intent())
        assertTrue(waitFor { stored(id).selreDex.musicUrl == null })
        // The cleared url is gone both from the stored draft and from the editor's view model.
        assertNull(activity.viewModel.guide!!.selreDex.musicUrl)
    }

    @Test
    fun guideImportedFromAWebPageFillsTheDraft() {
        // The page and its pictures in the replacement server's storage.
        val picture = StoredFile(ByteArray(64) { it.toByte() }, "image/jpeg")
        // The page's image urls point at these keys through the server's /s3/ path.
        server.store.files["media/u/cover.jpg"] = picture
        server.store.files["media/u/whisk.jpg"] = picture
        server.store.files["media/u/pancakes.html"] = StoredFile("""<html><head><script type="application/ld+json">
            {"@type": "HowTo", "name": "Pancakes", "image": "${server.url}/s3/media/u/cover.jpg", "step": [{"text": "Whisk", "image": "${server.url}/s3/media/u/whisk.jpg"}, {"text": "Fry"}]}
            </script></head></html>""".toByteArray(), "text/html")
        // The intro sheet's import, then the page's address.
        val (activity, _) = openNewDraftFromHome()
        activity.importDialog.findViewById<View>(R.id.importGuide)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The address dialog is shown in the activity's fragment manager under dialogTag.
        val link = (activity.supportFragmentManager.findFragmentByTag(activity.dialogTag) as DialogFragment).dialog!!
        link.findViewById<EditText>(R.id.input).setText("${server.url}/s3/media/u/pancakes.html")
        link.findViewById<View>(R.id.button_primary).performClick()

        val id = activity.viewModel.guide!!.selreDex.rowId
        // Two cards, one for each HowTo step.
        assertTrue(waitFor(30_000) { stored(id).cards.orEmpty().size == 2 })
        val draft = stored(id)
        assertEquals("Pancakes", draft.selreDex.title)
        assertEquals(listOf("Whisk", "Fry"), draft.cards!!.sortedBy { it.card.orderno }.map { it.card.title })
        // Only "Whisk" has an image, so the draft holds one card media in all.
        assertEquals(1, draft.cards!!.sumOf { it.card.localMedia.size })
        // The cover image from the page was fetched into a local file.
        assertTrue(File(Uri.parse(draft.selreDex.cover!!.stillMedia!!.localOriginalFileUri).path!!).exists())
    }

    @Test
    fun theWebImportDialogIsShownAgainAfterTheScreenTurns() {
        val (activity, _) = openNewDraftFromHome()
        activity.importDialog.findViewById<View>(R.id.importGuide)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // recreate() destroys and rebuilds the activity, as a screen turn does.
        editors.last().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val restored = editors.last().get()
        // The rebuilt activity has the link dialog again under the same tag.
        assertTrue(restored.supportFragmentManager.findFragmentByTag(restored.dialogTag) is LinkInputDialog)
    }

    @Test
    fun theScreenTurnsWhileThePublishRefusalIsShown() {
        val (_, fragment) = openNewDraft()
        fragment.requireView().findViewById<View>(R.id.publishButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A new draft has no title, so publishing opens the verification dialog, which refuses it.
        assertTrue(fragment.childFragmentManager.findFragmentByTag("dialog") is VerificationDialog)

        editors.last().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The rebuilt editor has its fragment and view while the refusal is shown.
        assertTrue(editors.last().get().supportFragmentManager.fragments.filterIsInstance<CreateGuideFragment>().single().view != null)
    }

    @Test
    fun theScreenTurnsWhileThePublishProgressIsShown() {
        val (_, fragment) = openDraft(publishableDraft())
        publish(fragment)
        // The progress dialog appears once the publish starts, and the screen is turned while it
        // shows.
        assertTrue(waitFor { fragment.childFragmentManager.findFragmentByTag("dialog") is PublishProgressDialog })

        editors.last().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editors.last().get().supportFragmentManager.fragments.filterIsInstance<CreateGuideFragment>().single().view != null)
    }

    @Test
    fun typingInACardKeepsTheKeyboardUpAndShowsNoCharacterCounter() {
        val (activity, fragment) = openDraft(publishableDraft("Mix"))
        // Cover, the "Mix" card and the "add cards" card.
        assertTrue(waitFor { count(fragment) == 3 })
        // The first step card: its text tapped, the keyboard shown on it, then a word typed.
        val card = fragment.item(1)
        val description = card.findViewById<EditText>(R.id.description)
        assertTrue(description.requestFocus())
        val imm = activity.getSystemService(InputMethodManager::class.java)
        imm.showSoftInput(description, 0)
        // The text is appended to the card's existing "Mix".
        description.append(" the flour")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Mix the flour", description.text.toString())
        // The keyboard is still up after the text change and the looper run.
        assertTrue(shadowOf(imm).isSoftInputVisible)
        // Cards have no character limit: no counter.
        assertEquals(View.GONE, card.findViewById<View>(R.id.charactersCounter).visibility)
    }

    @Test
    fun draftWithoutATitleIsNotPublished() {
        val (activity, fragment) = openNewDraft()
        fragment.requireView().findViewById<View>(R.id.publishButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.childFragmentManager.findFragmentByTag("dialog") as DialogFragment
        assertEquals(activity.getString(R.string.title_required_error), dialog.dialog!!.findViewById<TextView>(R.id.error).text.toString())
        // No screen is started for a refused publish.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun anOldLibraryProductReplacedOnOpeningADraftIsReplacedInTheOtherDraftsToo() {
        // The library product is saved first, so the drafts' products refer to an existing entry
        // by its id.
        io { GlobalContext.get().get<SelreDexDao>().saveLibraryProduct(LibraryProductV2("resource-7", "Flour", "https://shop.example/flour", null, null, true, false, false)) }
        // Each call saves a new draft with one products card that points at "resource-7".
        fun draftWithFlour() = io {
            GlobalContext.get().get<GuideRepository>().saveDraft(SelreDexEntity().apply {
                title = "Bread"
                cards = listOf(LocalCardEntity().apply { orderno = 1; type = Step.StepType.PRODUCTS_V2; productInstances = listOf(LocalProductV2InstanceEntity(localCardId = 0, productId = "resource-7", description = "")) })
            }, false)
        }
        val opened = draftWithFlour()
        val other = draftWithFlour()
        // Only the first draft is opened; the second is never shown in the editor.
        openDraft(opened)
        val productIds = { id: Long -> stored(id).cards.orEmpty().flatMap { it.products.orEmpty() }.map { it.productId } }
        // Opening the draft makes the server create one product.
        assertTrue(waitFor { server.store.products.size == 1 })
        val created = server.store.products.keys.single()
        // On failure the message shows both drafts' product ids; the unopened draft must end up
        // with the server's product id too.
        assertTrue("${productIds(opened)} ${productIds(other)}", waitFor { productIds(other) == listOf(created) })
    }
}
