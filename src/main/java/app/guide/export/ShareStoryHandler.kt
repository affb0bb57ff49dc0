/*
 * Starts the story-sharing screen with the exported files after clearing the activity's dialogs,
 * adding the published id, the selected format type and style, and the optional creator as extras.
 */
package app.guide.export

import android.content.Intent
import android.os.Parcelable
import com.valrivel.feature.guide.export.ExportValrivelActivity
import com.valrivel.feature.guide.export.stories.ShareStoryActivity
import java.util.ArrayList

class ShareStoryHandler(private val activity: ExportValrivelActivity): (List<@JvmSuppressWildcards Any?>) -> Unit {
    override fun invoke(files: List<@JvmSuppressWildcards Any?>) {
        activity.clearDialogs()
        val publishedGuideId = activity.publishedGuideId
        // Throws NullPointerException if no preview item is selected; the same item is read again
        // for the style.
        val formatItem = activity.currentPreviewItem!!
        val formatType = formatItem.formatType
        val styleItem = activity.currentPreviewItem!!
        val style = styleItem.style
        val uris = ArrayList(files)
        val foreignCreator = activity.foreignCreator
        val intent = Intent(activity, ShareStoryActivity::class.java)
        intent.putExtra("id", publishedGuideId)
        // The format type, style and creator travel as Serializable extras.
        intent.putExtra("data1", formatType)
        intent.putExtra("preview_style", style)
        intent.putExtra("foreign_creator", foreignCreator)
        // The files were copied into a java.util.ArrayList, so they go in as a Serializable extra;
        // a changed key string must change wherever these extras are read.
        intent.putExtra("stories_files", uris)
        activity.startActivity(intent)
    }
}
