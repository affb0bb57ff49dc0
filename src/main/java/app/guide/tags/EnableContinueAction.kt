/*
 * Tags-data callback that enables the activity's continue button; the data is ignored, so every
 * call enables it.
 */
package app.guide.tags

import android.widget.Button
import com.valrivel.android.R
import com.valrivel.feature.guide.tags.GuideMetadataActivity

class EnableContinueAction(private val activity: GuideMetadataActivity) : (GuideMetadataViewModel.TagsData) -> Unit {
    override fun invoke(tagsData: GuideMetadataViewModel.TagsData) {
        activity.findViewById<Button>(R.id.btnContinue).apply {
            isEnabled = true
        }
    }
}
