/*
 * Shows the share-to-story screen for a published guide. It reads the guide id, preview format,
 * frame style, optional creator and optional story files from the launching intent, packs them
 * into StoryArgsWriter and shows ShareInstagramStoryFragment. The extras are read lazily, so none
 * is touched until onCreate builds the fragment on first creation.
 */
package com.valrivel.feature.guide.export.stories

import android.os.Bundle
import com.valrivel.android.R
import app.base.BaseViewModelActivity
import app.guide.formats.PinFormat
import app.guide.share.stories.ShareInstagramStoryFragment
import app.guide.share.stories.ShareStoryViewModel
import app.guide.share.stories.StoryArgsWriter
import app.preview.model.FrameStyle
import app.util.withArgs
import com.valrivel.data.models.User
import java.util.ArrayList

class ShareStoryActivity : BaseViewModelActivity<ShareStoryViewModel>(ShareStoryViewModel::class) {

    private val publishedGuideId: String by lazy {
        intent.getStringExtra("id") ?: throw IllegalStateException("Must include publishedGuideId")
    }
    /**
     * Like the id, previewFormat and previewStyle use hard casts, so an absent or mistyped extra
     * throws. foreignCreator and storyFiles fall back to null instead.
     */
    private val previewFormat: PinFormat by lazy {
        intent.getSerializableExtra("data1") as PinFormat
    }
    private val previewStyle: FrameStyle by lazy {
        intent.getSerializableExtra("preview_style") as FrameStyle
    }
    private val foreignCreator: User? by lazy {
        intent.getSerializableExtra("foreign_creator") as? User
    }
    private val storyFiles: ArrayList<*>? by lazy {
        intent.getSerializableExtra("stories_files") as? ArrayList<*>
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_share_story
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val args = StoryArgsWriter(publishedGuideId, previewFormat, previewStyle, storyFiles, foreignCreator)
            val fragment = ShareInstagramStoryFragment()
            fragment.withArgs(args)
            showFragment(fragment)
        }
    }
}
