/*
 * Runs a multi-step flow for picking a guide's tags and emoji by swapping fragments inside one
 * activity. It reads the guide id and edit mode from its launch intent and starts tag loading in
 * the view model. It also ties view-model streams to the continue button and to actions that
 * finish the activity or save a draft. Each continue click reads currentStep to choose the next
 * fragment or to persist, so currentStep must match what is on screen. launch opens the activity
 * from a fragment with a bottom slide-in, and finish mirrors it with a bottom slide-out.
 */
package com.valrivel.feature.guide.tags

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModelActivity
import app.base.OverlayStyle
import app.base.showFragmentWithOptions
import app.guide.model2.ProgressState
import app.guide.tags.AddCustomTagsFragment
import app.guide.tags.AddEmojiFragment
import app.guide.tags.AddNewTagsListener
import app.guide.tags.AddTagsFragment
import app.guide.tags.BackStackListener
import app.guide.tags.EnableContinueAction
import app.guide.tags.FinishActivityAction
import app.guide.tags.GuideMetadataViewModel
import app.guide.tags.SaveDraftAction
import app.guide.tags.SecondaryTagsFragment
import app.guide.tags.persistDraft
import app.guide.tags.tagsInit
import app.util.clicks
import app.util.observe
import com.valrivel.android.R
import kotlinx.coroutines.launch

class GuideMetadataActivity :
    BaseViewModelActivity<GuideMetadataViewModel>(GuideMetadataViewModel::class), AddNewTagsListener {

    override fun getLayoutRes() = R.layout.activity_guide_metadata

    /**
     * A missing "id" extra gives -1, which is passed to tagsInit unchanged.
     */
    private val guideId by lazy { intent.getLongExtra("id", -1) }

    /**
     * Null when the extra is absent or not an EditMode. Null then acts like All, because the
     * checks below compare only against EmojiOnly and TagsOnly.
     */
    private val editMode by lazy { intent.getSerializableExtra("EXTRA_EDIT_EMOJI") as? EditMode }

    enum class EditMode {
        All,
        EmojiOnly,
        TagsOnly
    }

    enum class Step() {
        Main,
        Secondary,
        New,
        Emoji
    }

    /**
     * Starts at Main to match AddTagsFragment shown in onCreate. In EmojiOnly mode,
     * showEmojiFragment sets it to Emoji straight away.
     */
    var currentStep: Step = Step.Main


    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val guideViewModel = viewModel
        val id = guideId
        guideViewModel.stateLiveData.value = ProgressState.NonBlocking()
        // tagsInit runs in viewModelScope, so its lifetime is tied to the view model rather than
        // to this activity.
        guideViewModel.viewModelScope.launch {
            guideViewModel.tagsInit(id)
        }

        observe(viewModel.hasSelection) { hasSelection ->
            findViewById<AppCompatButton>(R.id.btnContinue).isEnabled = hasSelection
        }

        observe(viewModel.saveEvents, FinishActivityAction(this))

        observe(viewModel.isLoading) { isLoading ->
            val btnContinue = findViewById<AppCompatButton>(R.id.btnContinue)
            // Hidden while loading and always hidden in EmojiOnly mode. For example, TagsOnly with
            // isLoading false shows the button.
            btnContinue.isVisible = !isLoading && editMode != EditMode.EmojiOnly
        }

        observe(viewModel.tagsLiveData, EnableContinueAction(this))

        observe(viewModel.dismissEvent, SaveDraftAction(this))

        val continueBtn = findViewById<AppCompatButton>(R.id.btnContinue)
        continueBtn.clicks {
            // Main goes to Secondary, New goes back to Secondary by popping, and Secondary goes to
            // Emoji or persists in TagsOnly. A click in Emoji does nothing.
            when (currentStep) {
                Step.Main -> {
                    showFragmentWithOptions(
                        SecondaryTagsFragment(),
                        addToBackStack = true,
                        style = OverlayStyle.Default,
                        singleInstance = "FRAGMENT_TAG_SECONDARY_TAGS"
                    )
                    currentStep = Step.Secondary
                    // Resets the selection count for the newly shown step.
                    viewModel.updateSelectedCount(0)
                }
                Step.New -> {
                    currentStep = Step.Secondary
                    // Pops the top back-stack entry to leave the New step.
                    supportFragmentManager.popBackStack()
                }
                Step.Emoji -> {
                }
                Step.Secondary -> {
                    // In TagsOnly the flow ends at Secondary and saves instead of showing emoji.
                    if (editMode == EditMode.TagsOnly) {
                        val saveViewModel = viewModel
                        saveViewModel.viewModelScope.launch {
                            saveViewModel.persistDraft()
                        }
                    } else {
                        showEmojiFragment(addToBackStack = true)
                    }
                }
            }
        }

        // In EmojiOnly the emoji fragment is the root (not on the back stack) and the button stays
        // hidden. No BackStackListener is registered in this mode.
        if (editMode == EditMode.EmojiOnly) {
            showEmojiFragment(addToBackStack = false)
            findViewById<AppCompatButton>(R.id.btnContinue).isVisible = false
        } else {
            showFragmentWithOptions(
                AddTagsFragment(),
                addToBackStack = false,
                singleInstance = "FRAGMENT_TAG_PRIMARY_TAGS"
            )
            supportFragmentManager.addOnBackStackChangedListener(
                BackStackListener(
                    activity = this,
                )
            )
        }
    }

    /**
     * Pushes the custom-tags fragment onto the back stack. currentStep is not changed here.
     */
    override fun onAddNewTagsClick() {
        showFragmentWithOptions(
            AddCustomTagsFragment(),
            addToBackStack = true,
            style = OverlayStyle.Default,
            singleInstance = "FRAGMENT_TAG_CUSTOM_TAGS"
        )
    }

    private fun showEmojiFragment(addToBackStack: Boolean) {
        showFragmentWithOptions(
            AddEmojiFragment(),
            addToBackStack = addToBackStack,
            style = OverlayStyle.Default,
            singleInstance = "FRAGMENT_TAG_EMOJI"
        )
        // Set in both callers' paths, so a later continue click hits the empty Emoji branch.
        currentStep = Step.Emoji
        viewModel.updateSelectedCount(0)
    }

    companion object {

        const val DEFAULT_POSITION = 0

        @JvmStatic
        fun launch(fragment: Fragment, guideId: Long?, editMode: EditMode) {
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    GuideMetadataActivity::class.java
                ).also {
                    it.putExtra("id", guideId)
                    it.putExtra("EXTRA_EDIT_EMOJI", editMode)
                }
            )
            // Applies to the calling activity after startActivity. If the fragment has no
            // activity, the default transition stays.
            fragment.activity?.overridePendingTransition(R.anim.slide_in_bottom, 0)
        }
    }
}
