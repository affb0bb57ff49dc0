/*
 * Hosts the linked-action fragment for one guide draft inside the base binding activity.
 * createBinding inflates the layout without attaching it and wraps the result in a minimal
 * ViewBinding. On first creation only, onCreate adds the fragment with the draft id as its
 * arguments. onActivityResult just logs an OK result that carries no data.
 */
package com.valrivel.feature.guide.reorder.metadata

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import app.guide.metadata.action.DataIdBundler
import app.guide.metadata.action.GuideMetadataActionFragment
import app.guide.metadata.action.GuideMetadataActionViewModel
import app.util.withArgs
import com.valrivel.android.R
import timber.log.Timber

class GuideMetadataActionActivity
    : BaseBindingActivity<GuideMetadataActionViewModel, ViewBinding>(GuideMetadataActionViewModel::class) {

    // Falls back to 0 when the "id" extra is missing.
    private val draftId by lazy { intent.getLongExtra("id", 0L) }

    override fun createBinding(): ViewBinding {
        // The base root only supplies layout params here; attachToRoot is false, so the base class
        // decides where the view is added.
        val root = layoutInflater.inflate(R.layout.activity_guide_metadata_action, baseBinding.root as ViewGroup, false)
        return object : ViewBinding {
            override fun getRoot() = root
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only logs; no other result is acted on here.
        if (resultCode == Activity.RESULT_OK && data == null) {
            Timber.w("Failed to link action: result does not contain any data")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null bundle means a fresh start; on recreation the fragment manager restores the
        // fragment, so adding it again would create a duplicate.
        when (savedInstanceState) {
            null -> {
                val fragment = GuideMetadataActionFragment()
                fragment.withArgs(DataIdBundler(draftId))
                showFragmentWithOptions(
                    fragment,
                    stackName = "FM_STATE_LINKED_ACTIONS"
                )
            }

            else -> {}
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_guide_metadata_action

}
