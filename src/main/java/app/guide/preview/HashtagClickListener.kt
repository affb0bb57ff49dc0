/*
 * Opens HashtagActivity for a tapped tag, passing its tagValue under "data1"; the tag's position
 * is not used.
 */
package app.guide.preview

import android.content.Intent
import android.view.View
import app.selredex.entity.TagEntity
import com.valrivel.feature.home.hashtag.HashtagActivity
import com.valrivel.widget.TagsView

class HashtagClickListener(private val fragment: GuidePreviewFragment, view: View) :
    TagsView.TagListener {
    override fun onTagClick(tag: TagEntity, position: Int) {
        // requireContext throws if the fragment is detached when a tag is tapped.
        val context = fragment.requireContext()
        val intent = Intent(context, HashtagActivity::class.java)
        intent.putExtra("data1", tag.tagValue)
        context.startActivity(intent)
    }
}
