package com.valrivel.feature.guide.export.stories

import android.os.Bundle
import com.valrivel.android.R
import app.base.BaseViewModelActivity
import com.valrivel.base.showFragment
import com.valrivel.data.models.User
import com.valrivel.feature.guide.formats.PreviewFormatType
import com.valrivel.feature.guide.preview.model.PreviewStyle
import com.valrivel.util.lazyValue
import com.valrivel.util.withArgs
import java.util.ArrayList

class ShareStoryActivity : BaseViewModelActivity<ShareStoryViewModel>(ShareStoryViewModel::class) {

    /**
     * A missing "id" extra throws on first read, which happens in onCreate on a fresh start.
     */
    private val publishedGuideId: String by lazyValue {
        intent.getStringExtra("id") ?: throw IllegalStateException("Must include publishedGuideId")
    }
    private val previewFormat: PreviewFormatType by lazyValue {
        // Hard cast: a missing or differently typed extra makes this throw instead of yielding
        // null.
        intent.getSerializableExtra("data1") as PreviewFormatType
    }
    private val previewStyle: PreviewStyle by lazyValue {
        intent.getSerializableExtra("preview_style") as PreviewStyle
    }
    private val foreignCreator: User? by lazyValue {
        // Safe cast: absent or wrong-typed extras become null and are passed on as such.
        intent.getSerializableExtra("foreign_creator") as? User
    }
    private val storyFiles: ArrayList<*>? by lazyValue {
        intent.getSerializableExtra("stories_files") as? ArrayList<*>
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_story
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start. After recreation the fragment manager restores the fragment, so
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            val args = StoryArgsWriter(publishedGuideId, previewFormat, previewStyle, storyFiles, foreignCreator)
            val fragment = ShareInstagramStoryFragment()
            fragment.withArgs(args)
            showFragment(fragment)
        }
    }
}
