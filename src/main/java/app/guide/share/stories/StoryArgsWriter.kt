/*
 * Fills a fragment argument Bundle for ShareInstagramStoryFragment under the same keys its lazy
 * arguments read, so the two must change together.
 */
package app.guide.share.stories

import android.os.Bundle
import app.guide.formats.PinFormat
import app.preview.model.FrameStyle
import com.valrivel.data.models.User

class StoryArgsWriter(val guideId: String,
                      val previewFormat: PinFormat,
                      val previewStyle: FrameStyle,
                      val storyFiles: ArrayList<*>?,
                      val foreignCreator: User?) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        with(bundle) {
            putString(ShareInstagramStoryFragment.EXTRA_DATA_1, guideId)
            putSerializable(ShareInstagramStoryFragment.EXTRA_DATA_2, previewFormat)
            putSerializable(ShareInstagramStoryFragment.EXTRA_PREVIEW_STYLE, previewStyle)
            // A null story file list or creator is stored as null and read back as null by the
            // fragment's safe casts; the list's elements are cast to String there unchecked.
            putSerializable(ShareInstagramStoryFragment.EXTRA_STORIES_FILES, storyFiles)
            putSerializable(ShareInstagramStoryFragment.EXTRA_FOREIGN_CREATOR, foreignCreator)
        }
    }
}
