/*
 * Hosts a React-rendered guide exports screen and connects it to GuideExportsViewModel. The bridge
 * module calls deletePublishedGuide and navigateToGuideScreen, which pass straight to the view
 * model. The activity observes three view model streams: progress feeds the open dialog,
 * editGuideId opens the guide editor, and loadingState shows or hides one blocking progress
 * dialog. The companion builds the intent whose "PROPS" bundle and screen name the React screen
 * reads.
 */
package com.valrivel.bridge.guideview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valrivel.android.R
import com.valrivel.bridge.ReactScreen
import com.valrivel.common.ValrivelReactActivity
import com.valrivel.common.observe
import com.valrivel.data.db.entity.published.PublishedGuideWithRelations
import com.valrivel.data.state.LoadingState
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.GuideCreateMode
import com.valrivel.feature.guide.upload.DeterminateProgressDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuideExportsActivity : ValrivelReactActivity() {
    /**
     * Null means no dialog is open. showLoadingBlocking keeps at most one at a time, and onCreate
     * can refill this field from a restored fragment.
     */
    private var progressDialog: DeterminateProgressDialog? = null

    val viewModel: GuideExportsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after the screen turned is kept, and its cancel reaches this screen again.
        progressDialog = (supportFragmentManager.findFragmentByTag("dialog") as? DeterminateProgressDialog)
            ?.also { it.dismissListener = GuideExportsDismissListener(this) }
        // Progress that arrives while no dialog is open is dropped.
        observe(viewModel.progress, {
            progressDialog?.setProgress(it)
        })

        observe(viewModel.editGuideId, {
            GuideCreateActivity.launch(this, it, GuideCreateMode.Edit)
        })

        observe(viewModel.loadingState, {
            when (it) {
                LoadingState.BLOCKING -> {
                    showLoadingBlocking(true)
                }
                LoadingState.OFF -> {
                    showLoadingBlocking(false)
                }
            }
        })
    }

    fun deletePublishedGuide(id: String) {
        viewModel.deletePublishedGuide(id)
    }

    fun navigateToGuideScreen(guideId: String) {
        viewModel.navigateToGuideScreen(guideId)
    }

    private fun showLoadingBlocking(isVisible: Boolean) {
        if (isVisible) {
            // Repeated BLOCKING states do not stack dialogs. The "dialog" tag is the same one
            // onCreate looks up.
            if (progressDialog == null) {
                val title = getString(R.string.downloading_your_valrivel)
                progressDialog = DeterminateProgressDialog.newInstance(title,
                        dismissListener = GuideExportsDismissListener(this))
                progressDialog?.show(supportFragmentManager, "dialog")
            }
        } else {
            progressDialog?.dismiss()
            // Clearing the field lets the next BLOCKING state create a new dialog.
            progressDialog = null
        }
    }

    companion object {
        fun launchForPublishedGuide(context: Context, publishedGuideWithRelations: PublishedGuideWithRelations, publishedGuidesCount: Int, openGuidePublishedModal: Boolean) {
            // Takes the guide id and short code from the published guide and passes the count and
            // flag through unchanged.
            launch(context, publishedGuideWithRelations.publishedGuide.id, publishedGuideWithRelations.publishedGuide.shortCode, publishedGuidesCount, openGuidePublishedModal)
        }

        fun launch(context: Context, guideId: String, shortCode: String, publishedGuidesCount: Int, openGuidePublishedModal: Boolean) {
            val intent = Intent(context, GuideExportsActivity::class.java)

            val props = Bundle()
            props.putString("guideId", guideId)
            // The React screen always receives "guide" as an empty map.
            props.putBundle("guide", Bundle())
            props.putString("shortCode", shortCode)
            props.putInt("publishedGuidesCount", publishedGuidesCount)
            // The key is added only when the flag is true, so a false flag leaves
            // "openGuidePublishedModal" out instead of sending false. For example, true adds
            // {"guidePublished": true} under that key.
            if (openGuidePublishedModal) {
                val guidePublishedBundle = Bundle()
                guidePublishedBundle.putBoolean("guidePublished", true)
                props.putBundle("openGuidePublishedModal", guidePublishedBundle)
            }
            intent.putExtra("PROPS", props)
            intent.putExtra("SCREEN_NAME", ReactScreen.GUIDE_EXPORTS_SCREEN.value)

            context.startActivity(intent)
        }
    }

}
