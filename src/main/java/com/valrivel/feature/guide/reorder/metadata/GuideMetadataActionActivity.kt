package com.valrivel.feature.guide.reorder.metadata

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.core.base.BaseViewModelBindingActivity
import app.core.databinding.ActivityLinkedActionBinding
import app.guide.metadata.action.DataIdBundler
import app.guide.metadata.action.GuideMetadataActionFragment
import app.guide.metadata.action.GuideMetadataViewModel
import app.core.util.withArgs
import com.valrivel.android.R
import v3.a.a.d

internal class GuideMetadataActionActivity
    : BaseViewModelBindingActivity<GuideMetadataViewModel, ActivityLinkedActionBinding>(GuideMetadataViewModel::class) {

    private val metadataId by lazy { intent.getLongExtra("id", 0L) }

    public override fun inflateBinding(): ActivityLinkedActionBinding {
        // The view is not attached to the root here. It fails with a NullPointerException if
        // baseBinding is null.
        return ActivityLinkedActionBinding.inflate(layoutInflater, baseBinding!!.root, false)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result with no data is logged. All other results are ignored.
        if (resultCode == Activity.RESULT_OK && data == null) {
            d.k("Failed to link action: result does not contain any data")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, so adding it again would create a duplicate.
        when (savedInstanceState) {
            null -> {
                val fragment = GuideMetadataActionFragment()
                fragment.withArgs(DataIdBundler(metadataId))
                showFragmentWithOptions(
                    fragment = fragment,
                    tag = "FM_STATE_LINKED_ACTIONS"
                )
            }

            else -> {}
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_guide_metadata_action

}
