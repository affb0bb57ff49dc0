/*
 * Binds the guide metadata screen: its toolbar, the link, tags and emoji actions, and the three
 * rows that show them. Each row is wrapped in Row so its children are looked up under that row
 * alone.
 */
package com.valrivel.android.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.valrivel.android.R
import com.valrivel.widget.TagsView

/** View binding of res/layout/fragment_guide_metadata_action.xml (the guide's link, tags and emoji). */
class FragmentGuideMetadataActionBinding(private val rootView: View) : ViewBinding {

    /** One row (res/layout/view_guide_metadata_row.xml): its value, and edit and remove buttons. */
    class Row(val root: View) {
        /**
         * These are found under root, not the screen, so the same ids in the three rows resolve to
         * each row's own views.
         */
        val title: TextView = root.findViewById(R.id.title)
        val textValue: TextView = root.findViewById(R.id.textValue)
        val tagsView: TagsView = root.findViewById(R.id.tagsView)
        val emojiIcon: TextView = root.findViewById(R.id.emojiIcon)
        val editButton: View = root.findViewById(R.id.editButton)
        val removeButton: View = root.findViewById(R.id.removeButton)
    }

    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    val actionLink: View = rootView.findViewById(R.id.actionLink)
    val actionTags: View = rootView.findViewById(R.id.actionTags)
    val actionEmoji: View = rootView.findViewById(R.id.actionEmoji)
    /**
     * Each row layout is found first, and Row then searches within it. A missing row id passes
     * null to Row's non-null parameter and throws.
     */
    val linkLayout = Row(rootView.findViewById(R.id.linkLayout))
    val tagsLayout = Row(rootView.findViewById(R.id.tagsLayout))
    val emojiLayout = Row(rootView.findViewById(R.id.emojiLayout))

    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind inflates nothing, so view must be the already inflated layout root.
         */
        fun bind(view: View) = FragmentGuideMetadataActionBinding(view)
    }
}
