package account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.valrivel.android.R
import com.valrivel.feature.profile.UserProfileActivity
import com.valrivel.feature.profile.edit.EditProfileActivity
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import profile.FromHome
import profile.FromHome.tap
import stubs.server.Person
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor

/** EditProfileActivity, as the own profile's edit button opens it: name, bio and a picked avatar (uploaded) are saved to the server and shown again, the avatar on the profile and the editor from the upload's delivery address. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)
    private lateinit var ann: Person

    private val png = File("src/main/res/drawable-nodpi/ic_right_trim_handle.png").readBytes()

    @Before
    fun setUp() {
        ann = AppRun.signIn(server, "ann@example.com", "ann")
    }

    /** An image as a gallery hands it back: a content uri whose bytes the resolver serves. */
    private fun pickedImage(): Intent {
        val uri = Uri.parse("content://com.valrivel.android.fileprovider/cache/me.png")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        return Intent().setData(uri)
    }

    /** Taps the avatar (no photo yet: it opens the image picker) and answers the picker with [result]. */
    private fun EditProfileActivity.pickAvatar(result: Intent) {
        findViewById<View>(R.id.avatar).performClick()
        val picker = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, result)
    }

    private lateinit var profile: UserProfileActivity

    /** The editor as the app opens it: Home's "my guides" tab, the avatar (the own [profile]), then the profile's edit button. */
    private fun openEditorFromProfile(): EditProfileActivity {
        FromHome.myGuides().tap(R.id.avatar)
        profile = FromHome.opened(UserProfileActivity::class.java)
        return editFromProfile()
    }

    private fun editFromProfile(): EditProfileActivity {
        val button = profile.findViewById<View>(R.id.editProfileButton)
        assertTrue(waitFor { button.visibility == View.VISIBLE })
        button.performClick()
        return FromHome.opened(EditProfileActivity::class.java)
    }

    /** [avatar] shows a picture, not its placeholder, with the uploaded picture's colour in its middle. */
    private fun assertShowsUpload(avatar: ImageView) {
        val upload = BitmapFactory.decodeByteArray(png, 0, png.size)
        assertTrue(waitFor { avatar.drawable is BitmapDrawable })
        val shown = (avatar.drawable as BitmapDrawable).bitmap
        assertEquals(upload.getPixel(upload.width / 2, upload.height / 2), shown.getPixel(shown.width / 2, shown.height / 2))
    }

    private fun openEditor() = Robolectric.buildActivity(EditProfileActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EditProfileActivity::class.java)).setup().get()

    @Test
    fun nameBioAndAvatarAreSavedAndShownAgain() {
        val edit = openEditorFromProfile()
        edit.findViewById<EditText>(R.id.name).setText("Ann Marie")
        edit.findViewById<EditText>(R.id.bio).setText("Bakes bread")
        // The handle fields keep their prefix.
        edit.findViewById<EditText>(R.id.twitter).setText("ann")
        edit.pickAvatar(pickedImage())
        assertTrue(waitFor { edit.viewModel.uploading.value == false })
        val photo = edit.viewModel.uploadedPhotoUrl.value!!
        val editRequest = shadowOf(profile).nextStartedActivityForResult.intent
        edit.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(waitFor { edit.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The profile shows the avatar drawn from the upload the replacement server delivers.
        shadowOf(profile).receiveResult(editRequest, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        assertShowsUpload(profile.findViewById(R.id.avatar))

        assertEquals(listOf("Ann Marie", "Bakes bread", photo, "@ann"), listOf(ann.name, ann.bio, ann.photoUrl, ann.socials["twitter"]))
        val upload = server.store.files.entries.single { photo.endsWith(it.key.substringAfterLast('/')) }
        assertTrue(upload.value.bytes.contentEquals(png))

        // Opened again, the editor shows the saved user and the avatar.
        AppRun.pastClickDebounce()
        val again = editFromProfile()
        assertEquals(listOf("Ann Marie", "Bakes bread"), listOf(R.id.name, R.id.bio).map { again.findViewById<EditText>(it).text.toString() })
        assertEquals(photo, again.viewModel.currentUser.value!!.photoUrl)
        assertShowsUpload(again.findViewById(R.id.avatar))
    }

    @Test
    fun aPickThatIsNoImageIsRefusedAndNotUploaded() {
        val edit = openEditor()
        // A file uri: the resolver gives it no image type.
        edit.pickAvatar(Intent().setData(Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("not an image") })))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(edit.getString(R.string.select_valid_image_file) in AppRun.texts(edit.window.decorView))
        assertEquals(null, edit.viewModel.uploading.value)
        assertTrue(server.store.files.isEmpty())
    }
}
