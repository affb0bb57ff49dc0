package support

import android.content.ContentValues
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.guide.create2.CreateGuideFragment
import app.media.picker.MediaPickerFragment
import com.valrivel.android.R
import com.valrivel.feature.gallery.GalleryPickerActivity
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.tags.GuideMetadataActivity
import com.valrivel.widget.TagsView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Media
import stubs.server.ReplacementServer
import support.AppRun.waitFor

// The guide editor's screens as a user goes through them: its cards, the device's gallery and the publish.

/** The publish button: with no error the metadata screen opens; a category chosen there, its continue buttons (tags, then emoji) bring the editor its OK, which publishes. */
fun publish(fragment: CreateGuideFragment, meanwhile: () -> Unit = {}) {
    fragment.requireView().findViewById<View>(R.id.publishButton).performClick()
    val request = shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent
    assertEquals(GuideMetadataActivity::class.java.name, request.component!!.className)
    val metadata = Robolectric.buildActivity(GuideMetadataActivity::class.java, request).setup().get()
    assertTrue(waitFor { metadata.findViewById<TagsView>(R.id.tagsView)?.let { tags -> (0 until tags.childCount).map { tags.getChildAt(it) }.firstOrNull { (it as? TextView)?.text?.endsWith("crafts") == true } }?.performClick() != null })
    AppRun.pastClickDebounce()
    metadata.findViewById<View>(R.id.btnContinue).performClick()
    waitFor { metadata.currentStep == GuideMetadataActivity.Step.Secondary }
    AppRun.pastClickDebounce()
    metadata.findViewById<View>(R.id.btnContinue).performClick()
    // The emoji step, its default emoji kept.
    assertTrue(waitFor { metadata.findViewById<View>(R.id.emojiContinueButton)?.isShown == true })
    AppRun.pastClickDebounce()
    metadata.findViewById<View>(R.id.emojiContinueButton).performClick()
    assertTrue(waitFor { metadata.isFinishing })
    meanwhile()
    shadowOf(fragment.requireActivity()).receiveResult(request, shadowOf(metadata).resultCode, shadowOf(metadata).resultIntent)
}

/** A photo of [colour] (an ffmpeg colour name) as the device's camera app stores one: a real JPEG. */
fun jpeg(colour: String): ByteArray {
    val file = File.createTempFile("photo", ".jpg")
    val process = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=$colour:s=96x64", "-frames:v", "1", file.path).redirectErrorStream(true).start()
    assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
    return file.readBytes().also { file.delete() }
}

/** The device's gallery (its media store) gets a photo of each colour in its camera album, the newest album, the first one the oldest. */
fun photosInTheGallery(vararg colours: String) = colours.forEachIndexed { index, colour ->
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.getContentUri("external"), ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_$index.jpg")
        put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
        put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis() + 1000L * index)
    })!!
    resolver.openOutputStream(uri)!!.use { it.write(jpeg(colour)) }
}

fun RecyclerView.laidOut() = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** The editor's list item at [position], scrolled to and laid out. */
fun CreateGuideFragment.item(position: Int): View {
    val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    list.scrollToPosition(position)
    return list.laidOut().findViewHolderForAdapterPosition(position)!!.itemView
}

/** The gallery the editor's "add step" opens: the photos of its camera album picked oldest first, handed back to the editor. */
fun stepsFromTheGallery(activity: GuideCreateActivity, fragment: CreateGuideFragment, count: Int) {
    AppRun.pastClickDebounce()
    fragment.item(count(fragment) - 1).findViewById<View>(R.id.addStep).performClick()
    val request = shadowOf(activity).nextStartedActivityForResult.intent
    val gallery = Robolectric.buildActivity(GalleryPickerActivity::class.java, request).setup().visible().get()
    fun picker() = gallery.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        .filterIsInstance<MediaPickerFragment>().first { it.pickerType.name == "Multiple" }
    assertTrue(waitFor { picker().adapter.itemCount == count })
    val grid = picker().requireView().findViewById<RecyclerView>(R.id.recyclerView)
    // Newest first: the oldest photo is the last row. A moment passes between the taps (the pick order is their clock time).
    for (row in count - 1 downTo 0) {
        grid.laidOut().findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }
    AppRun.pastClickDebounce()
    picker().requireView().findViewById<View>(R.id.importButton).performClick()
    assertTrue(waitFor { gallery.isFinishing })
    shadowOf(activity).receiveResult(request, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
}

fun count(fragment: CreateGuideFragment) = fragment.previewAdapter!!.itemCount

/** The colour in the middle of a picture, as the nearest of red, green and blue. */
fun colourOf(picture: ByteArray): String {
    val bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.size)
    val pixel = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    return listOf("red" to Color.red(pixel), "green" to Color.green(pixel), "blue" to Color.blue(pixel)).maxByOrNull { it.second }!!.first
}

/** The file uploaded to the server's storage as [media]. */
fun ReplacementServer.uploaded(media: Media) = store.files.getValue("${media.bucket}/${media.key}").bytes
